/*
 * A record filter that accepts messages whose read flag equals the constructor's value, parsing
 * each record fully into a MessageRecord.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

public final class ReadStateFilter implements RecordFilter {
    public ReadStateFilter(boolean flag) {
        wantedRead = flag;
    }

    private boolean wantedRead;
    public final boolean matches(byte[] record) {
        MessageRecord message = new MessageRecord(record);
        if (message.read == wantedRead) {
            return true;
        }
        return false;
    }
}
