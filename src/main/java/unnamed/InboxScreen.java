package unnamed;

import javax.microedition.lcdui.Command;

public final class InboxScreen extends MessageBoxScreen {
	private static MessageListForm inbox;

	private static ActionCommand openCommand;

    private static ActionCommand detailCommand;

    private static ActionCommand replyCommand;

    /**
     * Each call replaces the commands of the current message form and builds a new inbox list,
     * which is kept for getInboxList.
     */
    public static MessageListForm createInboxList() {
    	MessageForm.getInstanceForCurrentShow().clearCommands();
    	MessageForm.getInstanceForCurrentShow().addCommand(replyCommand);
    	MessageForm.getInstanceForCurrentShow().addCommand(forwardCommand);
    	MessageForm.getInstanceForCurrentShow().addCommand(DeleteMessageController.deleteCommand);
    	MessageForm.getInstanceForCurrentShow().addCommand(detailCommand);
    	MessageForm.getInstanceForCurrentShow().addCommand(groupSendCommand);

        inbox = createListScreen(LocaleStrings.translate("收件箱"), InboxStore.getInstance());
        inbox.addCommand(openCommand);
        inbox.addCommand(writeCommand);
        inbox.addCommand(replyCommand);
        inbox.addCommand(DeleteMessageController.deleteCommand);
        inbox.addCommand(detailCommand);
        inbox.addCommand(forwardCommand);
        inbox.addCommand(DeleteMessageController.deleteAllCommand);
        inbox.addCommand(groupSendCommand);
        inbox.addCommand(DeleteMessageController.backCommand);
        return inbox;
    }

    /**
     * Null until createInboxList has run once; the inbox commands read their selection from this
     * list.
     */
    public static MessageListForm getInboxList() {
        return inbox;
    }

    static {
        try {
            openCommand = new OpenInboxCommand(LocaleStrings.translate("打开"), Command.OK, 1);
            detailCommand = new InboxDetailCommand(LocaleStrings.translate("信息详情"), Command.OK, 1);
            replyCommand = new ActionCommand(LocaleStrings.translate("回复"), Command.OK, 1) {

                public final void execute()
                  throws Exception
                {
                    // The list position is used directly as the message list's index, so
                    // both must order messages the same way.
                    MessageRecord message = DeleteMessageController.getMessageList().getRecord(getInboxList().getSelectedIndex());
                    ComposeManager.getInstance().setPhone(message.contact);
                    // Clears any earlier draft so a reply starts with only the recipient filled
                    // in.
                    ComposeManager.getInstance().setMessage("");
                    ComposeManager.open();
                    com.jallaren.sms.Main.show(ComposeManager.getInstance());
                }
            };
        }
        catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Lets checked exceptions from the command constructors pass out of the static initializer.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so any Throwable passes through without being wrapped.
        throw (T) thrown;
    }
}
