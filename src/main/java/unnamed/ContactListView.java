package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.List;

public final class ContactListView extends ListHolder {
	private int[] messageIds;
	private ContactNameComparator comparator;

	public ContactListView(
			List list, ContactStore store) {
		super(list, store);
	}

	public final List reload() throws Exception {
		this.clearList();
		this.loadMessages();
		return super.list;
	}

	private void clearList() {
		super.list.deleteAll();
	}

	public final Contact getItem(int index) throws Exception {
		int id = this.messageIds[index];
		Contact contact;
		return contact = new Contact(this
				.listener.getRecord(id));
	}

	public final int getMessageId(int index) {
		return this.messageIds[index];
	}

	private void loadMessages() throws Exception {
		if (this.comparator == null) {
			this.comparator = new ContactNameComparator();
		}

		Vector vector;
		this.messageIds = new int[(vector = this.listener
				.listRecordIds(null, this.comparator)).size()];
		int index = 0;
		Enumeration enumeration = vector.elements();
		while (enumeration.hasMoreElements()) {
			int intValue = ((Integer) enumeration
					.nextElement()).intValue();
			byte[] data = this.listener.getRecord(intValue);
			Contact contact = new Contact(
					data);
			this.messageIds[index] = intValue;
			super.list.append(contact.name, null);
			++index;
		}
	}
}
