package unnamed;

import javax.microedition.rms.RecordComparator;

public final class RecentContactComparator implements RecordComparator {

    /**
     * The higher timestamp comes first, so records come out in descending key order. Equal keys are
     * EQUIVALENT.
     */
    public final int compare(byte[] bytes1, byte[] bytes2) {
        RecentContact entry1 = new RecentContact(bytes1);
        RecentContact entry2 = new RecentContact(bytes2);

        if (entry1.timestamp < entry2.timestamp) {
            return FOLLOWS;
        } else if (entry1.timestamp > entry2.timestamp) {
            return PRECEDES;
        } else {
            return EQUIVALENT;
        }
    }

}
