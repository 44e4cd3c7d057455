/*
 * Lazily builds one shared SyncRecordStore under the name "adstore" and hands it out through
 * getInstance.
 */
package unnamed;

public final class AdStore extends SyncRecordStore {
    private static AdStore instance;
    /**
     * Synchronized so that racing first calls cannot build two instances.
     */
    public static synchronized AdStore getInstance()
    {
        if(instance == null)
            instance = new AdStore();
        return instance;
    }

    public AdStore()
    {
        super("adstore");
    }
}
