package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

/**
 * Provides information about a message.
 */
public final class InfoCommand extends ActionCommand {

    public MessageForm messageForm;

    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) 
    {
	/**
	 * Shows the screen the details form returns to.
	 */
	public final void execute() 
	{
	    // Uses the form from the latest execute, so execute must have run first.
	    Main.show(messageForm.getReturnScreen());
	}
    };

    /**
     * Constructor.
     */
    public InfoCommand(String label, int commandType, int priority) throws Exception 
    {
	super(label, commandType, priority);
    }

    /**
     * Shows the contact and send time of the currently selected message in a message form.
     */
    public final void execute() throws Exception {
	// The failed list's selected index is the index passed to the message list.
	final MessageRecord msg = DeleteMessageController.getMessageList().getRecord(FailedBoxScreen.getFailedScreen().getSelectedIndex());
	// A new form per call; after clearCommands, only the back command is on it.
	messageForm = new MessageForm();

	String timeStr = "";
	timeStr += LocaleStrings.translate("联系人：") + msg.contact + '\n';
	timeStr += LocaleStrings.translate("发送时间：") + Utils.formatDateTime(msg.getTimestamp()) + '\n';
	messageForm.setMessage(timeStr);
	messageForm.setTitle(msg.contact);
	messageForm.clearCommands();
	messageForm.addCommand(backCommand);

	Main.show(messageForm);
    }
}
