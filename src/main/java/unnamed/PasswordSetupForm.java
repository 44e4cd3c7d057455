/*
 * A password form whose OK command queues setPasswordTask on TaskScheduler instead of acting at
 * once. The task validates the two fields, then stores the MD5 digest of the password, encoded by
 * Encoder, in AppConfig, saves the config, writes a flag through QuickConfigStore and shows the
 * main menu. On failure it shows the error text in a TimeoutAlert that returns to this form. Exit
 * destroys the app.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class PasswordSetupForm extends Form implements CommandListener {
    private Command okCommand = new Command(LocaleStrings.translate("\u786e\u5b9a"), Command.OK, 1);
    private Command exitCommand = new Command(LocaleStrings.translate("\u9000\u51fa"), Command.EXIT, 1);
    private TextField passwordField;
    private TextField confirmField;
    private String errorMessage;
    /**
     * Set by every constructor call, so the static field helpers act on the most recently built
     * form; getInstance builds one only if none exists.
     */
    private static PasswordSetupForm instance;

    public PasswordSetupForm() {
        super(LocaleStrings.translate("\u5bc6\u7801\u8bbe\u7f6e"));
        // Each field holds up to 20 characters. TextField.PASSWORD masks the input.
        this.passwordField = new TextField(LocaleStrings.translate("\u521d\u59cb\u5bc6\u7801\uff1a"), null, 20, TextField.PASSWORD);
        this.confirmField = new TextField(LocaleStrings.translate("\u5bc6\u7801\u786e\u8ba4\uff1a"), null, 20, TextField.PASSWORD);
        this.errorMessage = "";
        // Assigned here so the static helpers and getInstance see this form even when it was built
        // directly rather than through getInstance.
        instance = this;
        this.append(this.passwordField);
        this.append(this.confirmField);
        this.addCommand(this.okCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable source) {
        if (cmd == this.okCommand) {
            TaskScheduler.getInstance().addTask(this.setPasswordTask);
        }
        else if (cmd == this.exitCommand) {
            Main.getInstance().destroyApp(false);
            return;
        }
    }

    /**
     * Checks an empty password first, then an empty or mismatched confirmation, setting
     * errorMessage to the matching text; an empty or mismatched confirmation clears both fields,
     * while an empty password leaves them as typed.
     */
    private boolean validateInput() {
        String password = this.passwordField.getString();
        String confirmPassword = this.confirmField.getString();

        if (password != null && password.length() >= 1) {
            if (confirmPassword != null && confirmPassword.length() >= 1) {
                if (!password.equals(confirmPassword)) {
                    this.errorMessage = LocaleStrings.translate("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\uff01");
                    clearConfirmField();
                    setPasswordText("");
                    return false;
                }

                return true;
            }

            // An empty confirmation gets the same message and clearing as a mismatch.
            this.errorMessage = LocaleStrings.translate("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\uff01");
            clearConfirmField();
            setPasswordText("");
            return false;
        }

        this.errorMessage = LocaleStrings.translate("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        return false;
    }

    private static void setPasswordText(String password) {
        instance.passwordField.setString(password);
    }

    private static void clearConfirmField() {
        instance.confirmField.setString("");
    }

    public static synchronized PasswordSetupForm getInstance() {
        if (instance == null) {
            instance = new PasswordSetupForm();
        }
        return instance;
    }

    public NamedTask setPasswordTask = new NamedTask("setPassword") {
        public final void execute() {
            if (validateInput()) {
                String rawPassword = passwordField.getString();
                // String.getBytes uses the platform default encoding, so for non-ASCII passwords
                // the digest depends on it; only the encoded digest is kept, not the raw password.
                Encoder encoder = new Encoder(Md5Hash.digest(rawPassword.getBytes()));
                AppConfig.getInstance().passwordHash = encoder.toString();
                AppConfig.saveConfig();
                QuickConfigStore.getInstance().writeFlag(true);
                Main.show(MainMenu.getInstance());
            }
            else {
                TimeoutAlert alert = TimeoutAlert.getInstance();
                alert.setString(errorMessage);
                // The alert returns to this same form, whose fields validateInput has already
                // cleared on a mismatch.
                Main.showAlert(TimeoutAlert.getInstance(), PasswordSetupForm.getInstance());
            }
            // Removes this task from the scheduler after either outcome; the next OK adds it
            // again.
            TaskScheduler.removeTask(this);
        }
    };
}
