package unnamed;

/**
 * Send command of the group-send text box. Queues the box's text, encrypted, for every contact
 * selected in SelectMenu, then sends the queue as compose's send does for one recipient.
 */
public final class WriteAction extends ActionCommand {
    public WriteAction(WriteCommand owner, String label, int commandType, int priority) {
        super(label, commandType, priority);
    }

    public final void execute() throws Exception {
        String text = GroupSendTextBox.getInstance().getString();
        for (int i = 0; i < SelectMenu.getMenu().size(); i++) {
            if (SelectMenu.getMenu().isSelected(i)) {
                String phone = SecureContactsScreen.getContactModel().getItem(i).phone;
                MessageRecord message = new MessageRecord();
                message.body.type = 4;
                message.body.data = MessageCodec.getInstance().encode(new NameValuePair(phone, text));
                message.contact = phone;
                message.read = true;
                SendingStore.getInstance().addMessage(message);
            }
        }
        SmsSender.getInstance().sendAll();
    }
}
