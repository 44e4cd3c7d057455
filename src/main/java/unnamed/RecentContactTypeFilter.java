package unnamed;

import javax.microedition.rms.RecordFilter;

public final class RecentContactTypeFilter implements RecordFilter {
    private int type;

    public RecentContactTypeFilter(int type) {
        this.type = type;
    }

    /**
     * Parses every candidate as a RecentContact and accepts it only when its type equals the
     * given one.
     */
    public final boolean matches(byte[] candidate) {
        RecentContact entry;
        if ((entry = new RecentContact(candidate)).type == type) {
            return true;
        }
        return false;
    }
}
