/*
 * Lazily created single shared contact store kept in the record store named "contactlist".
 */
package unnamed;

public final class ContactListStore extends ContactStore {
	private static ContactListStore instance;

	public ContactListStore() {
		super("contactlist");
	}

	public static synchronized ContactListStore getInstance() {
		if (instance == null) {
			instance = new ContactListStore();
		}
		return instance;
	}
}
