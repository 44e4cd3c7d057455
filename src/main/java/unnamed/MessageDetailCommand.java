/*
 * Opens a detail form for the message selected in the sent list, showing its contact and formatted
 * send time. The form carries one back command that returns to the form's return screen.
 */
package unnamed;

import com.jallaren.sms.Main;

public final class MessageDetailCommand extends ActionCommand {
    private ActionCommand backCommand;
    public MessageForm detailScreen;

    public MessageDetailCommand(String label, int type, int priority) throws Exception {
        super(label, type, priority);
        // Built once and reused. It reads detailScreen when run, so it returns from whichever
        // detail form execute created last.
        backCommand = new ActionCommand(LocaleStrings.translate("返回"), BACK, 1) {
            public final void execute() {
                Main.show(detailScreen.getReturnScreen());
            }
        };
    }

    public final void execute() throws Exception {
        MessageRecord message = DeleteMessageController.getMessageList().getRecord(MessageListScreen.getSentList().getSelectedIndex());

        // A new form is created on each call, replacing the one detailScreen held before.
        detailScreen = new MessageForm();
        String detailText = new StringBuffer().append(LocaleStrings.translate("联系人：")).append(message.contact).append("\n").toString();
        detailText = detailText.concat(new StringBuffer().append(LocaleStrings.translate("发送时间：")).append(Utils.formatDateTime(message.getTimestamp())).append("\n").toString());
        detailScreen.setMessage(detailText);
        detailScreen.setTitle(message.contact);

        // Removing the existing commands leaves back as the only command on the detail form.
        detailScreen.clearCommands();
        detailScreen.addCommand(backCommand);
        Main.show(detailScreen);
    }
}
