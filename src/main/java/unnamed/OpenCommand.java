package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Opens the selected message, marks it as read and shows its decoded text.
 */
public final class OpenCommand extends ActionCommand {

    /**
     * Captured when the message is opened, so Back returns there even if the shared form's return
     * screen changes later.
     */
    private Displayable screen;

    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) 
    {
	/**
	 * Shows the screen that was remembered when the message was opened.
	 */
	public final void execute() 
	{
	    Main.show(screen);
	}
    };

    /**
     * Constructor.
     */
    public OpenCommand(String label, int commandType, int priority) throws Exception 
    {
	super(label, commandType, priority);
    }

    /**
     * Opens the currently selected message in the message list and displays it in a message form.
     */
    public final void execute() throws Exception 
    {
	final MessageRecord msg = DeleteMessageController.getMessageList().getRecord(FailedBoxScreen.getFailedScreen().getSelectedIndex());
	// Marked read after fetching, so msg keeps the earlier read flag; only the stored record
	// changes.
	DeleteMessageController.getMessageList().markRead(FailedBoxScreen.getFailedScreen().getSelectedIndex());
	// The body is decoded before display; the raw body data is never shown.
	final NameValuePair content = MessageCodec.getInstance().decode(msg.body.data);
	MessageForm.getInstanceForCurrentShow().setTitle(msg.getContactName());
	MessageForm.getInstanceForCurrentShow().setMessage(content.value);
	MessageForm.getInstanceForCurrentShow().addCommand(backCommand);
	// Taken after the form is filled, just before showing it.
	screen = MessageForm.getInstanceForCurrentShow().getReturnScreen();
	Main.show(MessageForm.getInstanceForCurrentShow());
    }

}
