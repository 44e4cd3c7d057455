package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Displayable;

public class DeleteMessageController
{
  private static Displayable previousDisplay;
  private static MessageList controller;
  private static ContactList listScreen;
  private static RecordStoreHelper store;
  public static ActionCommand deleteCommand = new DeleteOneConfirm(LocaleStrings.translate("删除"), 4, 1);
  public static ActionCommand deleteAllCommand = new DeleteAllConfirm(LocaleStrings.translate("全部删除"), 4, 1);
  public static ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), 2, 1)
  {
    public final void execute(){
    	Main.show(DeleteMessageController.getReturnDisplay());
    }
  };

  public static synchronized ContactList createListScreen(String paramString, RecordStoreHelper paramRecordStoreHelper)
  {
    listScreen = ContactList.getInstance();
    store = paramRecordStoreHelper;
    controller = new MessageList(listScreen, store);
    ContactList.setSource(getController());
    listScreen.setTitle(paramString);
    listScreen.refresh();
    previousDisplay = Main.getCurrentShow();
    return listScreen;
  }

  public static MessageList getController()
  {
    return controller;
  }

  private static Displayable getPreviousDisplay()
  {
    if (previousDisplay != null)
      return previousDisplay;
    return MainMenu.getInstance();
  }

  public static ContactList getListScreen()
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
