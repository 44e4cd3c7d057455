package unnamed;

import com.jallaren.sms.Main;

/**
 * The secure contacts book of the main menu: the contact list with Open, which shows the selected
 * contact in ContactEditForm, and Back.
 */
public final class ContactListScreen {
    private static ActionCommand openCommand = new ActionCommand(LocaleStrings.translate("打开"), 4, 1) {
        public final void execute() throws Exception {
            int index = ContactListForm.getInstance().getSelectedIndex();
            Main.show(ContactEditForm.getInstance(SecureContactsScreen.getContactModel().getItem(index)));
        }
    };

    public static ContactListForm open() {
        ContactListForm list = SecureContactsScreen.openContacts(3);
        list.addCommand(openCommand);
        return list;
    }
}
