/*
 * Adds to DeleteMessageController a remembered list screen and three commands. createListScreen
 * stores the MessageListForm it builds so groupSendCommand and forwardCommand can read its
 * selected index, fetch that record from the shared message list and decode the body with
 * MessageCodec. groupSendCommand hands the text to SelectMenu, forwardCommand to ComposeManager
 * with an empty phone, and writeCommand opens ComposeManager with both fields empty.
 * createListScreen has to run before either list command fires.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public class MessageBoxScreen extends DeleteMessageController {
    public MessageBoxScreen() {
    }

    /**
     * Null until createListScreen runs; getListScreen returns it as is.
     */
    private static MessageListForm currentList;

    public static MessageListForm createListScreen(String condition, RecordStoreHelper store) {
        // Hides the inherited static method so the created form is kept for the commands below.
        currentList = DeleteMessageController.createListScreen(condition, store);
        return currentList;
    }

    public static MessageListForm getListScreen() {
        return currentList;
    }

    public static ActionCommand groupSendCommand = new ActionCommand(LocaleStrings.translate("\u7fa4\u53d1"), Command.OK, 1) {
        public final void execute() throws Exception {
            // The selected list index is used directly as the record index, so the list order must
            // match the message list's records.
            MessageRecord record = DeleteMessageController.getMessageList().getRecord(MessageBoxScreen.getListScreen().getSelectedIndex());
            MessageCodec codec = MessageCodec.getInstance();
            NameValuePair content = codec.decode(record.body.data);
            SelectMenu.setMessageText(content.value);
            Main.show(SelectMenu.openSelectMenu());
        }
    };

    public static ActionCommand forwardCommand = new ActionCommand(LocaleStrings.translate("\u8f6c\u53d1"), Command.OK, 1) {
        public final void execute() throws Exception {
            MessageRecord record = DeleteMessageController.getMessageList().getRecord(MessageBoxScreen.getListScreen().getSelectedIndex());
            MessageCodec codec = MessageCodec.getInstance();
            NameValuePair content = codec.decode(record.body.data);
            ComposeManager.getInstance().setMessage(content.value);
            // The phone is cleared so the forwarded text starts with no recipient.
            ComposeManager.getInstance().setPhone("");
            ComposeManager.open();
            Main.show(ComposeManager.getInstance());
        }
    };

    public static ActionCommand writeCommand = new ActionCommand(LocaleStrings.translate("\u5199\u4fe1\u606f"), Command.OK, 1) {
        public final void execute() {
            // Both fields are reset so an earlier draft does not carry over.
            ComposeManager.getInstance().setMessage("");
            ComposeManager.getInstance().setPhone("");
            ComposeManager.open();
            Main.show(ComposeManager.getInstance());
        }
    };
}
