package unnamed;

import com.jallaren.sms.Main;

/**
 * Scheduled task that covers the current screen with a LoginForm once the set minutes
 * (AppConfig.autoLockMinutes, 0 = never) pass without user activity. Logging in clears locked and
 * returns to the covered screen.
 */
public final class AutoLockTimer extends NamedTask {
    public static boolean locked;
    private static long timeout;
    private static long lastActivity;

    public AutoLockTimer() {
        super("AutoLockTimer");
        schedule(AppConfig.getInstance().autoLockMinutes * 60 * 1000);
    }

    public static void schedule(long millis) {
        timeout = millis;
        reset();
    }

    public static void reset() {
        lastActivity = System.currentTimeMillis();
    }

    public final void execute() {
        // The clock starts again while locked or while a login form shows.
        if (locked || timeout == 0 || Main.getDisplay().getCurrent() instanceof LoginForm) {
            reset();
        } else if (System.currentTimeMillis() - lastActivity >= timeout) {
            Main.show(new LoginForm());
            locked = true;
        }
    }
}
