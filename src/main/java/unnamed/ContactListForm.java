package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ContactListForm extends CommandListScreen
{
  private static ContactListForm instance;
  private static ContactListView contactList;
  private static int mode = List.IMPLICIT;
  private NamedTask filler = new NamedTask("secureContactListFiller")
  {
    public final void execute()
      throws Exception
    {
      ContactListForm.getInstance().deleteAll();
      ContactListForm.setInstance((ContactListForm)ContactListForm.getContactList().reload());
      TaskScheduler.removeTask(this);
    }
  };

  private ContactListForm(int paramInt)
  {
    super("", paramInt);
    setCommandListener(this);
  }

  public static ContactListForm getInstance(int paramInt)
  {
    if ((instance == null) || (mode != paramInt))
    {
      instance = new ContactListForm(paramInt);
      mode = paramInt;
    }
    instance.removeCommands();
    return instance;
  }

  public static void setContactList(ContactListView paramContactListView)
  {
    contactList = paramContactListView;
  }

  public final void scheduleFiller()
  {
    TaskScheduler.getInstance().addTask(this.filler);
  }

  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    try
    {
      if (paramCommand == List.SELECT_COMMAND)
      {
        Enumeration localEnumeration = getCommands();
        while (localEnumeration.hasMoreElements())
        {
          ActionCommand localActionCommand = (ActionCommand)localEnumeration.nextElement();
          if ((localActionCommand.getLabel().equals(LocaleStrings.translate("打开"))) || (localActionCommand.getLabel().equals(LocaleStrings.translate("选择"))))
            localActionCommand.invoke();
        }
        return;
      }
      ((ActionCommand)paramCommand).invoke();
    }
    catch (Exception localException)
    {
    }
  }

  public static ContactListForm getInstance()
  {
    return instance;
  }

  public static ContactListForm setInstance(ContactListForm paramContactListForm)
  {
    instance = paramContactListForm;
    return paramContactListForm;
  }

  public static ContactListView getContactList()
  {
    return contactList;
  }
}
