/*
 * Shows details of the message at the inbox list's selected position. It fetches that record from
 * the message list and builds sender, read-state and arrival-time lines. It displays them in a new
 * MessageForm whose commands are cleared down to one back command, which returns to the form's
 * return screen.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class InboxDetailCommand extends ActionCommand {
    public MessageForm detailForm;

    /**
     * Reads detailForm when pressed, so it returns from the form that the latest execute created.
     */
    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {

        public final void execute() {
            Main.show(detailForm.getReturnScreen());
        }
    };

    public InboxDetailCommand(String label, int commandType, int priority)
      throws Exception
    {
    	super(label, commandType, priority);
    }

    public final void execute()
      throws Exception
    {
        // Same mapping as the reply command: the list position is the message list's index.
        MessageRecord message = DeleteMessageController.getMessageList().getRecord(InboxScreen.getInboxList().getSelectedIndex());
        detailForm = new MessageForm();
        String s = new String("");
        s = s.concat((new StringBuffer()).append(LocaleStrings.translate("发信人："))
                .append(message.contact).append("\n")
                .toString());
        s = s.concat((new StringBuffer()).append(LocaleStrings.translate("阅读状态：")).append(LocaleStrings.translate(message.read ? "已读" : "未读"))
                .append("\n")
                .toString());
        // The arrival time comes from the record's stored millisecond timestamp, through
        // getTimestamp.
        s = s.concat((new StringBuffer()).append(LocaleStrings.translate("到达时间：")).append(Utils.formatDateTime(message.getTimestamp()))
                .append("\n")
                .toString());
        detailForm.setMessage(s);
        detailForm.setTitle(message.contact);
        detailForm.clearCommands();
        detailForm.addCommand(backCommand);
        Main.show(detailForm);
    }
}
