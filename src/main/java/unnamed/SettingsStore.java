package unnamed;

import java.util.Vector;

/**
 * Implements a record store holding the shared instance and settings of the <tt>SmsSettings</tt> class.
 */
public final class SettingsStore extends SmsSettings {
    private static SettingsStore instance;
    private static SyncRecordStore store;

    /**
     * Constructor. Opens the store and writes the default settings if it is empty.
     */
    public SettingsStore() 
    {
	// Assigned to the static field, which getInstance reads right after construction.
	store = new SyncRecordStore("dynamicdatastore");
	try {
	    final Vector ids = store.listRecordIds(null, null);
	    // Defaults are written only into an empty store, where they become record 1.
	    if (ids.size() == 0) {
		final byte[] data = toBytes();
		store.addRecord(data);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    /**
     * Returns the shared instance, creating it and loading record 1 on first use.
     */
    public static synchronized SettingsStore getInstance() 
    {
	if (instance == null) 
	{
	    instance = new SettingsStore();

	    try {
		// A read or load failure is ignored and the instance is still returned.
		final byte[] data = store.getRecord(1);
		instance.load(data);
	    } catch (Exception e) {
	    }
	}
	return instance;
    }
}
