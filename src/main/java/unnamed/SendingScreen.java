package unnamed;

/**
 * Shared task named "sending", created on first use.
 */
public final class SendingScreen extends ProxyTask {
    private static SendingScreen instance;

    public SendingScreen() {
        super("sending");
    }

    public static synchronized SendingScreen getInstance() {
        if (instance == null) {
            instance = new SendingScreen();
        }
        return instance;
    }
}
