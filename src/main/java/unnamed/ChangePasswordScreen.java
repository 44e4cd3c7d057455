/*
 * Shows a form that changes the app password once the old one is confirmed. The constructor
 * displays the form at once. getForm builds the form lazily along with its three password fields
 * and two commands, and commandAction compares against the okCommand and backCommand fields that
 * getForm created. Each password is hashed with Md5Hash and rendered through Encoder, and only
 * that string is compared with or written into AppConfig.passwordHash.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public final class ChangePasswordScreen
  implements CommandListener
{
  private TextField oldPasswordField;
  private TextField newPasswordField;
  private TextField confirmPasswordField;
  private Form form;
  private Command okCommand;
  private Command backCommand;

  /**
   * Building an instance is enough to show it, and the form keeps this object as its command
   * listener.
   */
  public ChangePasswordScreen()
  {
    Main.show(getForm());
  }

  private TextField getOldPasswordField()
  {
    // Each field allows up to 20 characters; SENSITIVE asks the platform not to store or predict
    // the input.
    if (this.oldPasswordField == null)
      this.oldPasswordField = new TextField(LocaleStrings.translate("旧密码："), null, 20, TextField.PASSWORD | TextField.SENSITIVE);
    return this.oldPasswordField;
  }

  private TextField getNewPasswordField()
  {
    if (this.newPasswordField == null)
      this.newPasswordField = new TextField(LocaleStrings.translate("新密码："), null, 20, TextField.PASSWORD | TextField.SENSITIVE);
    return this.newPasswordField;
  }

  private TextField getConfirmPasswordField()
  {
    if (this.confirmPasswordField == null)
      this.confirmPasswordField = new TextField(LocaleStrings.translate("新密码确认："), null, 20, TextField.PASSWORD | TextField.SENSITIVE);
    return this.confirmPasswordField;
  }

  private Form getForm()
  {
    if (this.form == null)
    {
      this.form = new Form(LocaleStrings.translate("修改密码："), new Item[] { getOldPasswordField(), getNewPasswordField(), getConfirmPasswordField() });
      this.form.addCommand(getBackCommand());
      this.form.addCommand(getOkCommand());
      this.form.setCommandListener(this);
    }
    return this.form;
  }

  private Command getOkCommand()
  {
    if (this.okCommand == null)
      this.okCommand = new Command(LocaleStrings.translate("确定"), Command.OK, 1);
    return this.okCommand;
  }

  private Command getBackCommand()
  {
    if (this.backCommand == null)
      this.backCommand = new Command(LocaleStrings.translate("返回"), Command.BACK, 1);
    return this.backCommand;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Only events from this screen's own form are handled, and commands are matched by identity
    // with the lazily created fields.
    if (displayable == this.form)
    {
      if (command == this.backCommand)
        Main.show(SettingsMenu.getInstance());
      else if (command == this.okCommand)
      {
        Encoder oldHash = new Encoder(Md5Hash.digest(this.oldPasswordField.getString().getBytes()));
        // The typed old password is hashed the same way as at save time, so equal strings mean it
        // matches.
        if (oldHash.toString().equals(AppConfig.getInstance().passwordHash))
        {
          // Succeeds only when both new entries agree and are non-empty, so an empty new password
          // with an empty confirmation is rejected here.
          if ((this.newPasswordField.getString().equals(this.confirmPasswordField.getString())) && (!this.newPasswordField.getString().equals("")))
          {
            Encoder newHash = new Encoder(Md5Hash.digest(this.newPasswordField.getString().getBytes()));
            AppConfig.getInstance().passwordHash = newHash.toString();
            AppConfig.saveConfig();
            TimeoutAlert.getInstance().setString(LocaleStrings.translate("修改密码成功！"));
            Main.showAlert(TimeoutAlert.getInstance(), SettingsMenu.getInstance());
          }
          else
          {
            // Every failure clears all three fields so no password text stays on screen, and the
            // alert returns to the same form.
            this.oldPasswordField.setString("");
            this.newPasswordField.setString("");
            this.confirmPasswordField.setString("");
            TimeoutAlert.getInstance().setString(LocaleStrings.translate("新密码或新密码确认错误！"));
            Main.showAlert(TimeoutAlert.getInstance(), getForm());
          }
        }
        else
        {
          this.oldPasswordField.setString("");
          this.newPasswordField.setString("");
          this.confirmPasswordField.setString("");
          TimeoutAlert.getInstance().setString(LocaleStrings.translate("旧密码错误！"));
          Main.showAlert(TimeoutAlert.getInstance(), getForm());
        }
      }
    }
  }
}
