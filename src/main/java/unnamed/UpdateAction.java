/*
 * Menu action whose execute starts a new background thread each time and returns immediately.
 */
package unnamed;

public final class UpdateAction extends ActionCommand {
  public UpdateAction(MainMenu menu, String label, int type, int priority) {
    super(label, type, priority);
  }
  
  public final void execute() {
    (new Thread() {
        public final void run() {}
      }).start();
  }
}
