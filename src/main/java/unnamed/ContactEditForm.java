/*
 * Edits the name of one contact in ContactListStore, found by its phone number. A single shared
 * form is reused: getInstance either builds it or refills the name field and swaps the phone line,
 * and records the current screen as the return target. Saving writes the contact back and
 * schedules ContactListForm to reload.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

public final class ContactEditForm extends BaseForm
{
  private static TextField nameField;
  private static String phoneNumber;
  private static ContactEditForm instance;
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
  {
    public final void execute()
    {
      Main.show(ContactListForm.getInstance());
    }
  };
  private ActionCommand okCommand = new ActionCommand(LocaleStrings.translate("确定"), Command.OK, 1)
  {
    public final void execute()
      throws Exception
    {
      // The contact is looked up again by the phone number remembered in getInstance, so the
      // record edited is the one shown.
      int i = ContactListStore.getInstance().findRecordId(ContactEditForm.getPhoneNumber());
      Contact contact = ContactListStore.getInstance().getContact(i);
      // A blank name is saved as the phone number. The form shows such a contact with an empty
      // name, so the two rules round-trip.
      if (ContactEditForm.getNameField().getString().equals(""))
        contact.name = contact.phone;
      else
        contact.name = ContactEditForm.getNameField().getString();
      ContactListStore.getInstance().saveContact(contact);
      TimeoutAlert.getInstance().setString(LocaleStrings.translate("操作成功！"));
      ContactListForm.getInstance().scheduleFiller();
      Main.showAlert(TimeoutAlert.getInstance(), ContactListForm.getInstance());
    }
  };

  private ContactEditForm(Contact contact)
  {
    super(LocaleStrings.translate("编辑联系人"));
    phoneNumber = contact.phone;
    nameField = new TextField(LocaleStrings.translate("姓名："), null, 15, TextField.ANY);
    append(nameField);
    if (contact.name.equals(contact.phone))
      nameField.setString("");
    else
      nameField.setString(contact.name);
    append(LocaleStrings.translate("手机号：") + contact.phone);
    setCommandListener(this);
    addCommand(this.backCommand);
    addCommand(this.okCommand);
  }

  public static ContactEditForm getInstance(Contact contact)
  {
    if (instance == null)
    {
      instance = new ContactEditForm(contact);
    }
    else
    {
      if (contact.name.equals(contact.phone))
        nameField.setString("");
      else
        nameField.setString(contact.name);
      // Item 1 is the phone line, appended after the name field at index 0; it is replaced rather
      // than edited.
      instance.delete(1);
      instance.append(LocaleStrings.translate("手机号：") + contact.phone);
      phoneNumber = contact.phone;
    }
    instance.returnScreen = Main.getCurrentShow();
    return instance;
  }
  /**
   * When the form was opened from the contact list, this queues that list's reload task.
   */
  public final void prepare()
  {
    if ((super.returnScreen instanceof ContactListForm))
      ((ContactListForm)super.returnScreen).scheduleFiller();
  }

  public static String getPhoneNumber()
  {
    return phoneNumber;
  }

  public static TextField getNameField()
  {
    return nameField;
  }
}
