/*
 * Deletes the selected message after a confirmation dialog. The yes command maps the list's
 * selected index to a record id through DeleteMessageController's MessageList and deletes that
 * record.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;

public final class DeleteOneConfirm extends ActionCommand
{
  private ActionCommand yesCommand = new ActionCommand(LocaleStrings.translate("是"), Command.OK, 1)
  {
    public final void execute()
    {
      // The id is read before the deletion and refresh, while the selected index still matches the
      // shown entries.
      int i = DeleteMessageController.getMessageList().getRecordId(DeleteMessageController.getListScreen().getSelectedIndex());
      DeleteMessageController.getStore().deleteRecord(i);
      DeleteMessageController.getListScreen().refresh();
      TimeoutAlert.getInstance().setString(LocaleStrings.translate("删除成功！"));
      Main.showAlert(TimeoutAlert.getInstance(), DeleteMessageController.getListScreen());
    }
  };

  public DeleteOneConfirm(String label, int commandType, int priority)
  {
    super(label, commandType, priority);
  }

  public final void execute()
  {
    PromptDialog dialog = new PromptDialog();
    dialog.setMessage(LocaleStrings.translate("是否删除？"));
    dialog.addCommand(this.yesCommand);
    Main.show(dialog);
  }
}
