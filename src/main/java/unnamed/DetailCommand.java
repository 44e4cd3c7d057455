/*
 * Shows a detail form for the draft selected in the drafts list, built from the contact name and
 * the saved time of the matching message record, with a single back command. Each execution
 * creates a fresh MessageForm, and the back command returns to whatever screen that form reports
 * as its return screen.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class DetailCommand
  extends ActionCommand
{
  /**
   * Reads detailScreen only when pressed, so it returns from the form built by the latest execute
   * call.
   */
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
    {
      public void execute()
      {
        Main.show(DetailCommand.this.detailScreen.getReturnScreen());
      }
    };
  public MessageForm detailScreen;
  
  public DetailCommand(String label, int commandType, int priority)
    throws Exception
  {
    super(label, commandType, priority);
  }
  
  public final void execute()
    throws Exception
  {
    // The index comes from the drafts list, so this only works after DraftBox.createDraftList has
    // built it.
    int index = DraftBox.getListScreen().getSelectedIndex();
    MessageRecord record = DeleteMessageController.getMessageList().getRecord(index);
    
    this.detailScreen = new MessageForm();
    StringBuffer detail = new StringBuffer(LocaleStrings.translate("联系人："));
    detail.append(Utils.getContactName(record));
    detail.append("\n");
    detail.append(LocaleStrings.translate("保存时间："));
    detail.append(Utils.formatDateTime(record.getTimestamp()));
    detail.append("\n");
    this.detailScreen.setMessage(detail.toString());
    
    // The title uses the raw contact field, while the body shows the resolved contact name.
    this.detailScreen.setTitle(record.contact);
    this.detailScreen.clearCommands();
    this.detailScreen.addCommand(this.backCommand);
    Main.show(this.detailScreen);
  }
}
