package unnamed;

/**
 * Shared store named "sending", created on first use.
 */
public final class SendingStore extends MessageStore {
    private static SendingStore instance;

    public SendingStore() {
        super("sending");
    }

    public static synchronized SendingStore getInstance() {
        if (instance == null) {
            instance = new SendingStore();
        }
        return instance;
    }
}
