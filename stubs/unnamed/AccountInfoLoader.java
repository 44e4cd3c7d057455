package unnamed;

/**
 * Stand-in for the account service behind AccountInfoAction. The account server cannot be had,
 * so loading asks nothing and leaves the app as it is.
 */
public final class AccountInfoLoader {
    public static void load() {
    }
}
