/*
 * Builds the drafts list screen and attaches the shared commands to it and to the current
 * MessageForm instance. The three draft-specific commands are created once in the static
 * initializer and reused by every list built. As a result, one OpenDraftCommand keeps the selected
 * record id for the whole drafts flow. Other command classes read the list back through
 * getListScreen, which returns null until createDraftList has run.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class DraftBox extends MessageBoxScreen
{
  private static MessageListForm draftBox;
  private static ActionCommand sendAllCommand;
  private static ActionCommand detailCommand;
  private static ActionCommand openCommand;
  
  /**
   * The command constructors declare Exception, so any failure here is passed on through rethrow
   * to let the initializer compile.
   */
  static
  {
    try
    {
      sendAllCommand = new SendAllDraftsCommand(LocaleStrings.translate("发送全部"), Command.OK, 1);
      detailCommand = new DetailCommand(LocaleStrings.translate("信息详情"), Command.OK, 1);
      openCommand = new OpenDraftCommand(LocaleStrings.translate("打开"), Command.OK, 1);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  public static MessageListForm createDraftList()
  {
    MessageForm.getInstanceForCurrentShow().clearCommands();
    MessageForm.getInstanceForCurrentShow().addCommand(MessageBoxScreen.forwardCommand);
    MessageForm.getInstanceForCurrentShow().addCommand(DeleteMessageController.deleteCommand);
    MessageForm.getInstanceForCurrentShow().addCommand(detailCommand);
    MessageForm.getInstanceForCurrentShow().addCommand(MessageBoxScreen.groupSendCommand);
    
    // Each call replaces the stored list, so later calls to getListScreen return the new screen.
    draftBox = MessageBoxScreen.createListScreen(LocaleStrings.translate("草稿箱"), DraftsStore.getInstance());
    draftBox.addCommand(openCommand);
    draftBox.addCommand(MessageBoxScreen.writeCommand);
    draftBox.addCommand(DeleteMessageController.deleteCommand);
    draftBox.addCommand(detailCommand);
    draftBox.addCommand(DeleteMessageController.deleteAllCommand);
    draftBox.addCommand(sendAllCommand);
    draftBox.addCommand(MessageBoxScreen.groupSendCommand);
    draftBox.addCommand(DeleteMessageController.backCommand);
    return draftBox;
  }
  
  public static MessageListForm getListScreen()
  {
    return draftBox;
  }
  
  // Rethrows a checked exception from the static initializer without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast is unchecked at runtime, so any Throwable passes through unchanged. The
    // RuntimeException return type only lets callers write "throw rethrow(...)".
    throw (T) thrown;
  }
}
