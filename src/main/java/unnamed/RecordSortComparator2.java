package unnamed;

import javax.microedition.rms.RecordComparator;

public final class RecordSortComparator2 implements RecordComparator {

    /**
     * The higher timestamp comes first, so records come out in descending key order. Equal keys are
     * EQUIVALENT.
     */
    public final int compare(byte[] bytes1, byte[] bytes2) {
        StoredEntry entry1 = new StoredEntry(bytes1);
        StoredEntry entry2 = new StoredEntry(bytes2);

        if (entry1.timestamp < entry2.timestamp) {
            return FOLLOWS;
        } else if (entry1.timestamp > entry2.timestamp) {
            return PRECEDES;
        } else {
            return EQUIVALENT;
        }
    }

}
