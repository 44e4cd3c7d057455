/*
 * Prepares the contact list form. openContacts takes the ContactListForm for a list type, pairs it
 * with the contact store in a new ContactListView and registers that view. It then replaces the
 * form's commands with one back command and starts its filler. The screen showing at that moment
 * is kept, so back returns there, or to the main menu if there is none.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class SecureContactsScreen {
    private static Displayable currentScreen;
    private static ContactListView contactModel;
    private static ContactListForm contactList;

    private static ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {
        public final void execute() {
            Main.show(currentScreen != null ? currentScreen : MainMenu.getInstance());
        }
    };

    public static ContactListForm openContacts(int listType) {
        contactList = ContactListForm.getInstance(listType);
        contactModel = new ContactListView(contactList, ContactListStore.getInstance());
        ContactListForm.setContactList(getContactModel());
        contactList.setTitle(LocaleStrings.translate("安全通讯录"));
        contactList.removeCommands();
        contactList.addCommand(backCommand);
        contactList.scheduleFiller();
        currentScreen = Main.getCurrentShow();
        return contactList;
    }

    public static ContactListView getContactModel() {
        return contactModel;
    }

    public static Displayable getCurrentScreen() {
        return currentScreen;
    }
}
