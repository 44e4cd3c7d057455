/*
 * Password prompt used at startup and when the app is locked. The login command only checks on the
 * UI thread that the field is not empty, then hands the comparison to loginTask on the
 * TaskScheduler. On a match that task clears AutoLockTimer.locked and shows the main menu, the
 * remembered screen or password setup. An empty or wrong entry shows the shared TimeoutAlert,
 * which returns to this form with the field cleared.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class LoginForm extends Form implements CommandListener
{
    private Command loginCommand;
    private Command exitCommand;
    private TextField passwordField;
    /**
     * Screen to restore after a successful login; null sends the user to the main menu instead.
     */
    private Displayable previous;

    public LoginForm()
    {
        super(LocaleStrings.translate("\u7528\u6237\u767B\u5F55"));
        loginCommand = new Command(LocaleStrings.translate("\u767B\u5F55"), Command.OK, 1);
        exitCommand = new Command(LocaleStrings.translate("\u9000\u51FA"), Command.EXIT, 1);
        passwordField = new TextField(LocaleStrings.translate("\u5BC6\u7801\uFF1A"), null, 20, TextField.PASSWORD);
        // Records what was current before this form appears, through Main.getCurrentShow, which
        // gives null for transient screens.
        previous = Main.getCurrentShow();
        append(passwordField);
        addCommand(loginCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /**
     * Used at startup. The flag is never read; it only selects this overload, which keeps no
     * previous screen.
     */
    public LoginForm(boolean flag)
    {
        super(LocaleStrings.translate("\u7528\u6237\u767B\u5F55"));
        loginCommand = new Command(LocaleStrings.translate("\u767B\u5F55"), Command.OK, 1);
        exitCommand = new Command(LocaleStrings.translate("\u9000\u51FA"), Command.EXIT, 1);
        passwordField = new TextField(LocaleStrings.translate("\u5BC6\u7801\uFF1A"), null, 20, TextField.PASSWORD);
        previous = null;
        append(passwordField);
        addCommand(loginCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
    	if(command == loginCommand)
        {
            if(isPasswordEntered())
            {
                // The progress label is set while the scheduled task does the hashing.
                ProgressScreen.getInstance().setProgressLabel(LocaleStrings.translate("\u8BF7\u7B49\u5F85"));
                TaskScheduler.getInstance().addTask(loginTask);
            }
            else
            {
                TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u5BC6\u7801\u9519\u8BEF\uFF0C\u82E5\u5FD8\u8BB0\u5BC6\u7801\u8BF7\u5378\u8F7D\u540E\u91CD\u88C5\uFF01"));
                passwordField.setString("");
                showErrorAlert(TimeoutAlert.getInstance(), this);
            }
        }
        else
        if(command == exitCommand) {
        	// destroyApp(false) waits on Main's gate, so exit blocks until init has finished.
        	Main.getInstance().destroyApp(false);
        }
    }

    /**
     * Only requires at least one character; whether the password is correct is decided in
     * loginTask.
     */
    private boolean isPasswordEntered()
    {
    	String str;
       if((str = passwordField.getString()) != null && str.length() >= 1)
            return true;
        else
        	return false;
        
    }

    /**
     * Does the same steps as Main.showAlert but without the AutoLockTimer.locked check, so the
     * error appears even while the app is locked.
     */
    private static void showErrorAlert(TimeoutAlert alert,
            Displayable displayable)
    {
    	alert.clearCommands();
        alert.setReturnCommand(new ReturnCommand(displayable));
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
        alert.showTimed();
    }

    private NamedTask loginTask;
   
    {
        loginTask = new NamedTask("Login") {

            public final void execute()
            {
                // compares the encoded password digest with the stored one
                byte digest[] = Md5Hash.digest(passwordField.getString().getBytes());
                Encoder encoder = new Encoder(digest);
                String enteredHash = encoder.toString();
                String storedHash = AppConfig.getInstance().passwordHash;
                // Compares the encoded MD5 digest of the entered bytes with
                // AppConfig.passwordHash.
                if(enteredHash.equals(storedHash))
                {
                    // Must be cleared first, because Main.show ignores every call while locked.
                    AutoLockTimer.locked = false;
                    if(QuickConfigStore.getInstance().readFlag())
                    {
                        // A previous screen with an empty title, or one that is a ProgressScreen,
                        // is not restored; the main menu is shown instead.
                        if(previous == null)
                            Main.show(MainMenu.getInstance());
                        else
                        if(previous.getTitle().equals("") || (previous instanceof ProgressScreen))
                            Main.show(MainMenu.getInstance());
                        else
                            Main.show(previous);
                    }
                    else
                    {
                        // An unset flag means no password has been configured yet, so the setup
                        // form follows.
                        Main.show(new PasswordSetupForm());
                    }
                }
                else
                {
                    TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u5BC6\u7801\u9519\u8BEF\uFF0C\u82E5\u5FD8\u8BB0\u5BC6\u7801\u8BF7\u5378\u8F7D\u540E\u91CD\u88C5\uFF01"));
                    passwordField.setString("");
                    showErrorAlert(TimeoutAlert.getInstance(), LoginForm.this);
                }
                // Takes itself off the scheduler after one attempt; the login command adds it
                // again on the next try.
                TaskScheduler.removeTask(this);
            }
        };
    }

}
