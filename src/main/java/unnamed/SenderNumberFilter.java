/*
 * A RecordFilter that parses each record as a RecentContact and accepts it when its number equals
 * the given one, exactly or with one side carrying one extra prefix; any other difference in
 * format does not match.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

public final class SenderNumberFilter implements RecordFilter {
    private String number;

    public SenderNumberFilter(String senderNumber) {
        this.number = senderNumber;
    }

    // Numbers match with or without a "+86", "+" or "86" prefix on either side.
    public final boolean matches(byte[] candidate) {
        RecentContact recentContact = new RecentContact(candidate);
        String storedNumber = recentContact.number;

        // E.g. the number "8613800000000" matches stored "13800000000" through the "86" case.
        if (!(storedNumber.equals(this.number) ||
            this.number.equals((new StringBuffer()).append("+86").append(storedNumber).toString()) ||
            this.number.equals((new StringBuffer()).append("+").append(storedNumber).toString()) ||
            this.number.equals((new StringBuffer()).append("86").append(storedNumber).toString()) ||
            storedNumber.equals((new StringBuffer()).append("+86").append(this.number).toString()) ||
            storedNumber.equals((new StringBuffer()).append("+").append(this.number).toString()) ||
            storedNumber.equals((new StringBuffer()).append("86").append(this.number).toString())))
        {
            return false;
        }

        return true;
    }
}
