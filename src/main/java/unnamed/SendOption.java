/*
 * A command that shows the progress screen with a translated label and starts a SendStatusThread
 * holding this option; getOwner returns the listener that created it.
 */
package unnamed;

import com.jallaren.sms.Main;

public final class SendOption extends ActionCommand
{
    private final RecordArrivalListener owner;
    
    public SendOption(final RecordArrivalListener owner, final String label, final int commandType, final int priority) {
        super(label, commandType, priority);
        this.owner = owner;
    }
    
    public final void execute() {
        ProgressScreen.getInstance().setProgressLabel(LocaleStrings.translate("\u53d1\u9001\u4e2d"));
        Main.show(ProgressScreen.getInstance());
        new SendStatusThread(this).start();
    }
    
    public static RecordArrivalListener getOwner(final SendOption sendOption) {
        return sendOption.owner;
    }
}
