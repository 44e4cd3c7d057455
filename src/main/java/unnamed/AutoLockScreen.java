/*
 * Lets the user set how many minutes pass before the app auto-locks, saves the value in AppConfig
 * and reschedules AutoLockTimer. createInstance builds a fresh form and records the screen shown
 * at that moment, which Back returns to. The help and error alerts return to the form through the
 * static instance that createInstance sets.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

//自动上锁画面
public final class AutoLockScreen extends BaseForm
{
  private TextField minutesField;
  private static AutoLockScreen instance;
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
  {
    public final void execute()
    {
      Main.show(AutoLockScreen.this.getReturnScreen());
    }
  };
  private ActionCommand okCommand;

  //自动上锁画面
  public AutoLockScreen()
  {
    super(LocaleStrings.translate("自动上锁"));
    addCommand(new ActionCommand(LocaleStrings.translate("帮助"), Command.OK, 1)
    {
      public final void execute()
      {
        Main.show(new TextForm(LocaleStrings.translate("帮助"), "帮助内容", AutoLockScreen.getInstance()));
      }
    });
    okCommand = new ActionCommand(LocaleStrings.translate("确定"), Command.BACK, 1) {
		@Override
		public void execute() {
			try {
				// Empty or non-numeric text makes parseInt throw. That case and the negative check
				// both land in the catch, which keeps this form open with the 0-99 message. The
				// field's two-character limit keeps input at 99 or below.
				int i = Integer.parseInt(minutesField.getString());
				if (i < 0)
				{
					throw new Exception();
				}
				AppConfig.getInstance().autoLockMinutes = i;
				AppConfig.saveConfig();
				// Converts minutes to milliseconds: 5 gives 5*60*1000 = 300000, and 0 stays 0.
				AutoLockTimer.schedule(i*60*1000);
				TimeoutAlert.getInstance().setString(LocaleStrings.translate("设置成功！"));
				Main.showAlert(TimeoutAlert.getInstance(), SettingsMenu.getInstance());
			}
			catch (Exception e)
			{
				TimeoutAlert.getInstance().setString(LocaleStrings.translate("输入必须在区域0-99。"));
				Main.showAlert(TimeoutAlert.getInstance(), AutoLockScreen.getInstance());
			}
			
		}
	};
    minutesField = new TextField(LocaleStrings.translate("自动上锁时间（分钟）："), null, 2, TextField.NUMERIC);
    // Prefills the stored minutes, so pressing OK without editing saves the same value again.
    minutesField.setString(AppConfig.getInstance().autoLockMinutes + "");
    append(minutesField);
    append(LocaleStrings.translate("提示：该功能是软件定时退回到密码输入界面，实时的保护您的隐私不外泄。输入0则永不上锁。"));
    setCommandListener(this);
    addCommand(this.backCommand);
    addCommand(this.okCommand);
  }

  public static AutoLockScreen createInstance()
  {
    instance = new AutoLockScreen();
    instance.returnScreen = Main.getCurrentShow();
    return instance;
  }

  public static AutoLockScreen getInstance()
  {
    return instance;
  }
}
