/*
 * Opens the message selected in the sent list. It marks the record read, decodes its body and
 * shows the text in the shared message form with a back command.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Displayable;

public final class OpenMessageCommand extends ActionCommand {
    private Displayable screen;
    private ActionCommand backCommand;

    public OpenMessageCommand(String label, int type, int priority) throws Exception {
        super(label, type, priority);
        // Reads the screen field when run, so back goes to the return screen saved by the most
        // recent execute.
        backCommand = new ActionCommand(LocaleStrings.translate("返回"), BACK, 1) {
            public final void execute() {
                Main.show(screen);
            }
        };
    }

    /**
     * Shows the selected sent message's decoded text in the shared message form, after recording
     * the selection with the message list.
     */
    public final void execute() throws Exception {
        MessageRecord message = DeleteMessageController.getMessageList().getRecord(MessageListScreen.getSentList().getSelectedIndex());
        // Uses the same selected index as the lookup above to mark that record read.
        DeleteMessageController.getMessageList().markRead(MessageListScreen.getSentList().getSelectedIndex());
        // The decoded pair's value becomes the form text; its name is not used here.
        NameValuePair content = MessageCodec.getInstance().decode(message.body.data);
        MessageForm.getInstanceForCurrentShow().setTitle(message.getContactName());
        MessageForm.getInstanceForCurrentShow().setMessage(content.value);
        // No clearCommands call comes before this, so any commands the shared form already holds
        // stay alongside back.
        MessageForm.getInstanceForCurrentShow().addCommand(backCommand);
        // The return screen is captured before the form is shown, so back targets the screen
        // recorded at this point.
        screen = MessageForm.getInstanceForCurrentShow().getReturnScreen();
        Main.show(MessageForm.getInstanceForCurrentShow());
    }
}
