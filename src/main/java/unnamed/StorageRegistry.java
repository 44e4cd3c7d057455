package unnamed;

public final class StorageRegistry extends ContactStore {
	private static StorageRegistry instance;

	public StorageRegistry() {
		super("contactlist");
	}

	public static synchronized StorageRegistry getInstance() {
		if (instance == null) {
			instance = new StorageRegistry();
		}
		return instance;
	}
}
