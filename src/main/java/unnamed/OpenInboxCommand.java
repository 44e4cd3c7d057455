/*
 * Opens the message at the inbox list's selected position. It marks that message read, decodes its
 * stored body with MessageCodec, and shows the decoded value in the shared current message form
 * with an added back command. Back refreshes the inbox list only if the entry was listed with a
 * "*", then returns to the list.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class OpenInboxCommand extends ActionCommand {
    // Set when the selected list entry carries no "*".
    private boolean alreadyRead;

    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {

        public final void execute() {
            if (!alreadyRead) {
                InboxScreen.getInboxList().refresh();
            }
            Main.show(InboxScreen.getInboxList());
        }
    };

    public OpenInboxCommand(String label, int commandType, int priority)
      throws Exception
    {
          super(label, commandType, priority);
    }

    public final void execute()
      throws Exception
    {
        MessageRecord message = DeleteMessageController.getMessageList().getRecord(InboxScreen.getInboxList().getSelectedIndex());
        // Read before markRead so it reflects the entry as it was listed.
        alreadyRead = InboxScreen.getInboxList().getString(InboxScreen.getInboxList().getSelectedIndex()).indexOf("*") == -1;
        // Marks the message by the same list position, so the message list's order must match the
        // inbox list's.
        DeleteMessageController.getMessageList().markRead(InboxScreen.getInboxList().getSelectedIndex());
        NameValuePair pair = MessageCodec.getInstance().decode(message.body.data);
        MessageForm.getInstanceForCurrentShow().setTitle(message.getContactName());
        MessageForm.getInstanceForCurrentShow().setMessage(pair.value);
        MessageForm.getInstanceForCurrentShow().addCommand(backCommand);
        Main.show(MessageForm.getInstanceForCurrentShow());
    }
}
