/*
 * A delete-all command that first asks for confirmation. Its yes command empties the record store
 * held by DeleteMessageController, refreshes that controller's list screen and shows a success
 * alert over it. It relies on DeleteMessageController.createListScreen having set that store and
 * screen.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;

public final class DeleteAllConfirm extends ActionCommand
{
  private ActionCommand yesCommand = new ActionCommand(LocaleStrings.translate("是"), Command.OK, 1)
  {
    public final void execute()
    {
      DeleteMessageController.getStore().deleteAllRecords();
      TimeoutAlert.getInstance().setString(LocaleStrings.translate("全部删除成功！"));
      DeleteMessageController.getListScreen().refresh();
      Main.showAlert(TimeoutAlert.getInstance(), DeleteMessageController.getListScreen());
    }
  };

  public DeleteAllConfirm(String label, int commandType, int priority)
  {
    super(label, commandType, priority);
  }

  public final void execute()
  {
    PromptDialog dialog = new PromptDialog();
    dialog.setMessage(LocaleStrings.translate("是否删除所有短信？"));
    dialog.addCommand(this.yesCommand);
    Main.show(dialog);
  }
}
