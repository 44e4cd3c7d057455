/*
 * Keeps one contact list screen per list type and replaces it when a different type is requested.
 * Its filler task clears the list, takes whatever ContactListView.reload returns as the new
 * instance, then unschedules itself, so each scheduleFiller call yields one reload. setContactList
 * must supply the view before the filler runs.
 */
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

  private ContactListForm(int listType)
  {
    super("", listType);
    setCommandListener(this);
  }

  public static ContactListForm getInstance(int listType)
  {
    if ((instance == null) || (mode != listType))
    {
      instance = new ContactListForm(listType);
      mode = listType;
    }
    // Commands are stripped on every fetch, so each caller adds the ones it needs.
    instance.removeCommands();
    return instance;
  }

  public static void setContactList(ContactListView contactListView)
  {
    contactList = contactListView;
  }

  public final void scheduleFiller()
  {
    TaskScheduler.getInstance().addTask(this.filler);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Any exception from a command is swallowed, and the screen stays as it is.
    try
    {
      // An implicit-list selection fires every command labelled open or select, in getCommands
      // order.
      if (command == List.SELECT_COMMAND)
      {
        Enumeration enumeration = getCommands();
        while (enumeration.hasMoreElements())
        {
          ActionCommand action = (ActionCommand)enumeration.nextElement();
          if ((action.getLabel().equals(LocaleStrings.translate("打开"))) || (action.getLabel().equals(LocaleStrings.translate("选择"))))
            action.invoke();
        }
        return;
      }
      ((ActionCommand)command).invoke();
    }
    catch (Exception e)
    {
    }
  }

  public static ContactListForm getInstance()
  {
    return instance;
  }

  public static ContactListForm setInstance(ContactListForm contactListForm)
  {
    instance = contactListForm;
    return contactListForm;
  }

  public static ContactListView getContactList()
  {
    return contactList;
  }
}
