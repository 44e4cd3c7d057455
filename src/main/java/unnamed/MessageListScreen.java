/*
 * Builds the sent-messages list screen and the commands that act on its selection. The static
 * initializer creates the open, detail and resend commands when the class initializes.
 * createSentList attaches them, together with shared commands from MessageBoxScreen and
 * DeleteMessageController, to both the shared message form and the new list. The commands get that
 * list through getSentList, which returns null until createSentList has run.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class MessageListScreen extends MessageBoxScreen {
    private static MessageListForm sentList;
    private static ActionCommand openCommand;
    private static ActionCommand detailCommand;
    private static ActionCommand resendCommand;

    public static MessageListForm createSentList() {
        // Resets the shared message form's commands, so opening a sent message offers resend,
        // forward, delete, detail and group send.
        MessageForm.getInstanceForCurrentShow().clearCommands();
        MessageForm.getInstanceForCurrentShow().addCommand(resendCommand);
        MessageForm.getInstanceForCurrentShow().addCommand(MessageBoxScreen.forwardCommand);
        MessageForm.getInstanceForCurrentShow().addCommand(DeleteMessageController.deleteCommand);
        MessageForm.getInstanceForCurrentShow().addCommand(detailCommand);
        MessageForm.getInstanceForCurrentShow().addCommand(MessageBoxScreen.groupSendCommand);

        // Stores the list in the static field that getSentList and the commands read. Calling this
        // again replaces it.
        sentList = MessageBoxScreen.createListScreen(LocaleStrings.translate("已发信息"), SentStore.getInstance());
        sentList.addCommand(openCommand);
        sentList.addCommand(MessageBoxScreen.writeCommand);
        sentList.addCommand(DeleteMessageController.deleteCommand);
        sentList.addCommand(detailCommand);
        sentList.addCommand(resendCommand);
        sentList.addCommand(MessageBoxScreen.forwardCommand);
        sentList.addCommand(DeleteMessageController.deleteAllCommand);
        sentList.addCommand(MessageBoxScreen.groupSendCommand);
        sentList.addCommand(DeleteMessageController.backCommand);

        return sentList;
    }

    public static MessageListForm getSentList() {
        return sentList;
    }

    static {
        // The command constructors declare checked exceptions, which a static initializer cannot
        // throw, so any failure is rethrown through sneakyThrow. It then surfaces as an
        // ExceptionInInitializerError unless it is already an Error.
        try {
            openCommand = new OpenMessageCommand(LocaleStrings.translate("打开"), Command.OK, 1);
            detailCommand = new MessageDetailCommand(LocaleStrings.translate("信息详情"), Command.OK, 1);
            resendCommand = new ActionCommand(LocaleStrings.translate("重新发送"), Command.OK, 1) {
                public final void execute() throws Exception {
                    // The list's selected index is taken as the message list's index.
                    MessageRecord message = DeleteMessageController.getMessageList().getRecord(MessageListScreen.getSentList().getSelectedIndex());
                    // The record gets read set and failed cleared before it is added to the
                    // sending store. Then the sender is asked to send all.
                    message.read = true;
                    message.failed = false;
                    SendingStore.getInstance().addMessage(message);
                    SmsSender.getInstance().sendAll();
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
