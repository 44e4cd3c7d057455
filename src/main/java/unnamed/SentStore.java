/*
 * Lazily created singleton MessageStore backed by the store named "outbox".
 */
package unnamed;

public final class SentStore extends MessageStore {
	private static SentStore instance;

	public SentStore() {
		super("outbox");
	}

	public static synchronized SentStore getInstance() {
		if (instance == null) {
			instance = new SentStore();
		}
		return instance;
	}
}
