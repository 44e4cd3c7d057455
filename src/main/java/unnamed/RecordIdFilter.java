package unnamed;

import javax.microedition.rms.RecordFilter;

public final class RecordIdFilter implements RecordFilter {
    private int recordId;

    public RecordIdFilter(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Parses every candidate as a StoredEntry and accepts it only when its id equals the given
     * one.
     */
    public final boolean matches(byte[] candidate) {
        StoredEntry entry;
        if ((entry = new StoredEntry(candidate)).flags == recordId) {
            return true;
        }
        return false;
    }
}
