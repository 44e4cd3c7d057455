/*
 * Keeps a small record store named recentContact with one record per number. addRecent uses
 * SenderNumberFilter to find an existing record for the number, allowing prefix variants, and
 * overwrites it; otherwise it appends, first deleting a record once the store holds 7. Both lookup
 * and update are synchronized on the shared instance.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class RecentContactStore extends SyncRecordStore {
    private static RecentContactStore instance;

    public RecentContactStore() {
        super("recentContact");
    }

    public static synchronized RecentContactStore getInstance() {
        if (instance == null) {
            instance = new RecentContactStore();
        }
        return instance;
    }

    /**
     * Returns the id of the first matching record, or -1 when none matches or the lookup throws.
     */
    private synchronized int findIndexByNumber(String number) {
        SenderNumberFilter filter = new SenderNumberFilter(number);

        try {
            Vector ids = this.listRecordIds(filter, null);
            Enumeration enumeration = ids.elements();

            if (enumeration.hasMoreElements()) {
                return (Integer)enumeration.nextElement();
            }

            return -1;
        }
        catch (Exception e) {
            return -1;
        }
    }

    public final synchronized void addRecent(RecentContact entry) throws Exception {
        int index = this.findIndexByNumber(entry.number);

        if (index == -1) {
            int currentCount = this.listRecordIds(null, null).size();
            // Up to 6 existing records still add directly, so the store reaches 7; at 7 one is
            // removed before adding, keeping it at 7.
            if (currentCount <= 6) {
                this.addRecord(entry.toBytes());
            }
            else {
                // store is full: drop the last record in sort order
                Enumeration ids = this.getRecentContacts(1);
                int lastIndex = -1;

                // Only records accepted by RecentContactTypeFilter(1) are candidates, and
                // lastIndex ends as the final id of that walk.
                for (; ids.hasMoreElements(); lastIndex = (Integer)ids.nextElement()) {
                }

                this.deleteRecord(lastIndex);
                this.addRecord(entry.toBytes());
            }
        }
        else {
            // An existing record for the number is replaced in place, so the record count does not
            // change.
            this.setRecord(index, entry.toBytes());
        }
    }

    public final Enumeration getRecentContacts(int type) throws Exception {
        // type goes to RecentContactTypeFilter. RecentContactComparator decides the order.
        Vector ids = this.listRecordIds(new RecentContactTypeFilter(type), new RecentContactComparator());
        return ids.elements();
    }
}
