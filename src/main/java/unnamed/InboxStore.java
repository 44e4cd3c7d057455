/*
 * Lazily created singleton over the record store named "inbox". getAllMessages lists the records
 * matching a ReadStateFilter built with false and decodes each one into a MessageRecord. Any
 * failure returns the messages collected so far instead of throwing.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class InboxStore extends RecordStoreHelper {
	private static InboxStore instance;

	public InboxStore() {
		super("inbox");
	}

	public static synchronized InboxStore getInstance() {
		if (instance == null) {
			instance = new InboxStore();
		}
		return instance;
	}

	public final synchronized Vector getAllMessages() {
		Vector vector = new Vector();
		ReadStateFilter filter = new ReadStateFilter(
				false);
		try {
			Enumeration enumeration = listRecordIds(
					filter,
					null).elements();
			while (enumeration.hasMoreElements()) {
				byte[] data = getRecord(((Integer) enumeration
						.nextElement()).intValue());
				vector.addElement(new MessageRecord(data));
			}
			return vector;
		} catch (Exception e) {
			return vector;
		}
	}

	public final synchronized void addMessage(MessageRecord record) {
		// Appends the record's serialized bytes as a new store entry.
		this.addRecord(record.serialize());
	}
}
