/*
 * Fills an LCDUI List with contact names read from the contact store in the order
 * ContactNameComparator gives. It keeps a parallel array that maps each list row to its store
 * record id. reload must run before getItem or getRecordId, because that array is only built while
 * loading.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.List;

public final class ContactListView extends ListHolder {
	/**
	 * Maps row index to record id; its length equals the number of records found on the last load.
	 */
	private int[] recordIds;
	private ContactNameComparator comparator;

	public ContactListView(
			List list, ContactStore store) {
		super(list, store);
	}

	public final List reload() throws Exception {
		this.clearList();
		this.loadContacts();
		return super.list;
	}

	private void clearList() {
		super.list.deleteAll();
	}

	public final Contact getItem(int index) throws Exception {
		int id = this.recordIds[index];
		return new Contact(this
				.store.getRecord(id));
	}

	public final int getRecordId(int index) {
		return this.recordIds[index];
	}

	private void loadContacts() throws Exception {
		// The comparator is created on first load and reused by later reloads.
		if (this.comparator == null) {
			this.comparator = new ContactNameComparator();
		}

		Vector vector;
		this.recordIds = new int[(vector = this.store
				.listRecordIds(null, this.comparator)).size()];
		int index = 0;
		Enumeration enumeration = vector.elements();
		while (enumeration.hasMoreElements()) {
			int intValue = ((Integer) enumeration
					.nextElement()).intValue();
			byte[] data = this.store.getRecord(intValue);
			Contact contact = new Contact(
					data);
			// Row and array slot advance together, so list row i always refers to recordIds[i].
			this.recordIds[index] = intValue;
			super.list.append(contact.name, null);
			++index;
		}
	}
}
