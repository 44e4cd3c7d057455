package unnamed;

/**
 * Command on the newer-version prompt. It keeps only its label and two ints.
 */
public final class ConfirmOption extends ActionCommand
{
    public ConfirmOption(final RecordArrivalListener recordArrivalListener, final String s, final int n, final int n2) {
        super(s, n, n2);
    }
    
    public final void execute() {
        new Thread() {
            public final void run() {
            }
        }.start();
    }
}
