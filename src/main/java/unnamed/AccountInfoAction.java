/*
 * Menu action whose execute hands account-info loading to a new background thread, so the calling
 * UI thread returns at once.
 */
package unnamed;

public final class AccountInfoAction extends ActionCommand {
  public AccountInfoAction(MainMenu menu, String label, int type, int priority) {
    super(label, type, priority);
  }
  
  public final void execute() {
    (new Thread() {
        public final void run() {
          AccountInfoLoader.load();
          AccountInfoLoader.load();
        }
      }).start();
  }
}
