/*
 * A lazily created, shared MessageStore named "drafts"; the public constructor still allows extra
 * instances.
 */
package unnamed;

public final class DraftsStore extends MessageStore {
    private static DraftsStore instance;

    public DraftsStore() {
        super("drafts");
    }

    public static synchronized DraftsStore getInstance() {
        if (instance == null) {
            instance = new DraftsStore();
        }

        return instance;
    }

}
