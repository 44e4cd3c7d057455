package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Encapsulates the screen that manages messages that failed to send.
 */
public final class FailedBoxScreen extends DeleteMessageController {

    /**
     * Static so the command classes can reach the current list through getFailedScreen.
     */
    private static MessageListForm failedList;
    private static ActionCommand openCommand;
    private static ActionCommand sendAllCommand;
    private static ActionCommand infoCommand;
    private static ActionCommand resendCommand;

    static {
	// The command constructors declare Exception. rethrow passes any failure out of the static
	// initializer unchanged, so the class fails to initialize.
	try {
	    openCommand = new OpenCommand(LocaleStrings.translate("打开"), Command.OK, 1);
	    sendAllCommand = new SendAllCommand(LocaleStrings.translate("发送全部"), Command.OK, 1);
	    infoCommand = new InfoCommand(LocaleStrings.translate("信息详情"), Command.OK, 1);
	    resendCommand = new ActionCommand(LocaleStrings.translate("发送"), Command.OK, 1) 
	    {
		/**
		 * Clears the failed flag of the selected message and sends the Outbox again.
		 */
		public final void execute() throws Exception {
		    // The record and its id are read with the same selected index, so both refer to the
		    // same list entry.
		    final MessageRecord m = getMessageList().getRecord(getFailedScreen().getSelectedIndex());
		    final int recordId = getMessageList().getRecordId(getFailedScreen().getSelectedIndex());
		    m.failed = false;
		    // The cleared flag is written back before sendAll lists the Outbox.
		    SendingStore.getInstance().setRecord(recordId, m.serialize());
		    SmsSender.getInstance().sendAll();
		}
	    };
	} catch (Throwable t) {
	    throw rethrow(t);
	}
    }

    /**
     * Builds the failed-messages list screen and attaches its commands.
     */
    public static MessageListForm createFailedScreen() {
	MessageForm.getInstanceForCurrentShow().clearCommands();
	// The shared message form's commands are cleared first, so only these remain.
	MessageForm.getInstanceForCurrentShow().addCommand(resendCommand);
	MessageForm.getInstanceForCurrentShow().addCommand(infoCommand);
	MessageForm.getInstanceForCurrentShow().addCommand(sendAllCommand);
	MessageForm.getInstanceForCurrentShow().addCommand(deleteCommand);

	failedList = createListScreen(LocaleStrings.translate("发送失败信息"), SendingStore.getInstance());
	failedList.addCommand(openCommand);
	failedList.addCommand(resendCommand);
	failedList.addCommand(infoCommand);
	failedList.addCommand(deleteCommand);
	failedList.addCommand(deleteAllCommand);
	failedList.addCommand(sendAllCommand);

	failedList.addCommand(backCommand);

	return failedList;
    }

    /**
     * Retrieves the screen that lists the messages that failed to send.
     */

    public static MessageListForm getFailedScreen() 
    {
	return failedList;
    }

    /**
     * Rethrows any throwable without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The cast to T is erased, so the original throwable is thrown as is. The return type lets
	// callers write throw rethrow(t).
	throw (T) thrown;
    }
}
