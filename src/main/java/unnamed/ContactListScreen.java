package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

/**
 * The secure contacts book of the main menu: the contact list with Open, which shows the selected
 * contact in ContactEditForm, and Back.
 */
public final class ContactListScreen {
    private static ActionCommand openCommand = new ActionCommand(LocaleStrings.translate("打开"), Command.OK, 1) {
        public final void execute() throws Exception {
            int index = ContactListForm.getInstance().getSelectedIndex();
            Main.show(ContactEditForm.getInstance(SecureContactsScreen.getContactModel().getItem(index)));
        }
    };

    public static ContactListForm open() {
        ContactListForm list = SecureContactsScreen.openContacts(List.IMPLICIT);
        list.addCommand(openCommand);
        return list;
    }
}
