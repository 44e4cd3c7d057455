/*
 * Menu action whose execute starts a new background thread and returns at once.
 */
package unnamed;

public final class FetchSmsAction extends ActionCommand {
  public FetchSmsAction(MainMenu menu, String label, int type, int priority) {
    super(label, type, priority);
  }
  
  public final void execute() {
    (new Thread() {
        public final void run() {}
      }).start();
  }
}
