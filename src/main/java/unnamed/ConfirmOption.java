/*
 * A labelled command built from a label, command type and priority; each execute call starts a new
 * background thread.
 */
package unnamed;

public final class ConfirmOption extends ActionCommand
{
    public ConfirmOption(final RecordArrivalListener recordArrivalListener, final String label, final int commandType, final int priority) {
        super(label, commandType, priority);
    }
    
    public final void execute() {
        new Thread() {
            public final void run() {
            }
        }.start();
    }
}
