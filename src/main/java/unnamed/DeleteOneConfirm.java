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
      int i = DeleteMessageController.getMessageList().getRecordId(DeleteMessageController.getListScreen().getSelectedIndex());
      DeleteMessageController.getStore().deleteRecord(i);
      DeleteMessageController.getListScreen().refresh();
      TimeoutAlert.getInstance().setString(LocaleStrings.translate("删除成功！"));
      Main.showAlert(TimeoutAlert.getInstance(), DeleteMessageController.getListScreen());
    }
  };

  public DeleteOneConfirm(String paramString, int paramInt1, int paramInt2)
  {
    super(paramString, paramInt1, paramInt2);
  }

  public final void execute()
  {
    PromptDialog localPromptDialog = new PromptDialog();
    localPromptDialog.setMessage(LocaleStrings.translate("是否删除？"));
    localPromptDialog.addCommand(this.yesCommand);
    Main.show(localPromptDialog);
  }
}
