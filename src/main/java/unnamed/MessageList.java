package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.List;

/**
 * Retrieves records from a record store according to specified filter and sorter classes, and populates a list screen with information about the contacts.
 * Unread records come first and are marked with an asterisk.
 */
public final class MessageList extends ListHolder {
    /**
     * Maps each list position to its record ID, filled in the same order the entries are appended,
     * so list index i always refers to recordIds[i].
     */
    private int[] recordIds;

    /**
     * Constructor.
     */
    public MessageList(List l, RecordStoreHelper recordStoreHelper) {
	super(l, recordStoreHelper);
    }

    /**
     * Cleans up list contents then fetches and returns the records.
     */
    public final List getList() throws Exception {
	// Clearing first keeps the list positions aligned with recordIds, which loadRecords refills
	// from index 0.
	clearList();
	loadRecords();

	return list;
    }

    /**
     * Removes all entries in the list.
     */
    private void clearList() {
	list.deleteAll();

    }

    /**
     * Retrieves the contents of the record at the specified index in the list.
     */
    public final MessageRecord getRecord(int index) throws Exception {
	final int id = recordIds[index];
	final byte[] record = store.getRecord(id);
	return new MessageRecord(record);
    }

    /**
     * Marks a record at the specified index in the list as read.
     */
    public final void markRead(int index) throws Exception {
	final int id = recordIds[index];
	final MessageRecord rec = new MessageRecord(store.getRecord(id));
	rec.read = true;
	store.setRecord(id, rec.serialize());
    }

    /**
     * Retrieves the record ID of the record at the specified index in the list.
     */
    public final int getRecordId(int index) {
	final int id = recordIds[index];
	return id;
    }

    /**
     * Retrieves and displays records according to the filter and sorter specified.
     */
    private synchronized void loadRecords() throws Exception {

	// The unfiltered count sizes the array so it can hold both the unread and the read pass. When
	// the store is empty, the previous array is kept.
	final Vector ids = store.listRecordIds(null, null);
	final int count = ids.size();
	if (count != 0) {
	    recordIds = new int[count];
	}

	Enumeration unreadIds = null;
	Enumeration readIds = null;

	final ReadStateFilter unreadFilter = new ReadStateFilter(false);
	final RecordSortComparator unreadSorter = new RecordSortComparator();
	unreadIds = store.listRecordIds(unreadFilter, unreadSorter).elements();

	// The index is shared by both loops, so read records continue in recordIds right after the
	// unread ones.
	int i = 0;
	while (unreadIds.hasMoreElements()) {
	    final int id = ((Integer) unreadIds.nextElement()).intValue();
	    final byte[] record = store.getRecord(id);
	    final MessageRecord decodedRecord = new MessageRecord(record);
	    recordIds[i] = id;
	    final String contactName = Utils.getContactName(decodedRecord);
	    // The asterisk marks an unread entry; read entries get a space prefix instead.
	    list.append("*" + contactName, null);

	    i++;
	}

	final ReadStateFilter readFilter = new ReadStateFilter(true);
	final RecordSortComparator readSorter = new RecordSortComparator();
	readIds = store.listRecordIds(readFilter, readSorter).elements();

	while (readIds.hasMoreElements()) {
	    final int id = ((Integer) readIds.nextElement()).intValue();
	    final byte[] record = store.getRecord(id);
	    final MessageRecord decodedRecord = new MessageRecord(record);
	    recordIds[i] = id;
	    final String contactName = Utils.getContactName(decodedRecord);

	    list.append(" " + contactName, null);

	    i++;
	}

    }
}
