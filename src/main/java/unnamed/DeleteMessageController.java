/*
 * Holds the message list screen, its record store and the screen to go back to in static fields
 * shared by the delete, delete-all and back commands. createListScreen must run before any of
 * those commands fires: it binds the store, builds a MessageList over it, refreshes the screen and
 * remembers what was showing.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class DeleteMessageController
{
  private static Displayable previousDisplay;
  private static MessageList messageList;
  private static MessageListForm listScreen;
  private static RecordStoreHelper store;
  public static ActionCommand deleteCommand = new DeleteOneConfirm(LocaleStrings.translate("删除"), Command.OK, 1);
  public static ActionCommand deleteAllCommand = new DeleteAllConfirm(LocaleStrings.translate("全部删除"), Command.OK, 1);
  public static ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
  {
    public final void execute(){
    	Main.show(DeleteMessageController.getReturnDisplay());
    }
  };

  public static synchronized MessageListForm createListScreen(String title, RecordStoreHelper recordStore)
  {
    listScreen = MessageListForm.getInstance();
    store = recordStore;
    messageList = new MessageList(listScreen, store);
    MessageListForm.setSource(getMessageList());
    listScreen.setTitle(title);
    listScreen.refresh();
    // Read after the refresh, this is the screen current at the call, which Back later returns to.
    previousDisplay = Main.getCurrentShow();
    return listScreen;
  }

  public static MessageList getMessageList()
  {
    return messageList;
  }

  /**
   * Falls back to the main menu when no previous screen was recorded.
   */
  private static Displayable getPreviousDisplay()
  {
    if (previousDisplay != null)
      return previousDisplay;
    return MainMenu.getInstance();
  }

  public static MessageListForm getListScreen()
  {
    return listScreen;
  }

  public static RecordStoreHelper getStore()
  {
    return store;
  }

  public static Displayable getReturnDisplay()
  {
    return getPreviousDisplay();
  }
}
