package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

/**
 * Form for recommending the application to a friend by text message.
 * 
 * This form features a phone number field, a signature field and a field for the reason of the recommendation. There's also a Back command to return to the main menu, and a Send command that starts a sending task.
 */
public final class RecommendForm extends Form implements CommandListener, ItemStateListener {
    public Command backCommand;
    public Command sendCommand;
    public TimeoutAlert alert;
    public TextField phoneField;
    public TextField reasonField;
    public TextField signatureField;

    /**
     * Encapsulates a task for sending the recommendation message.
     */
    public NamedTask recommendTask = new NamedTask("Recommend") {
	/**
	 * Creates a text message from user input then attempts to send it. If the operation is successful, the app shows a confirmation alert followed by a new form. Otherwise, it shows a failure alert and returns to this form.
	 */
	public final void execute() {
	    final String doc = "sms://" + phoneField.getString();
	    String nameStr = new String("");
	    // An empty signature falls back to a stock name string.
	    if (signatureField.getString().equals(""))
		nameStr += LocaleStrings.translate("您的朋友");
	    else
		nameStr += signatureField.getString();

	    String msgStr = nameStr;
	    msgStr += " " + LocaleStrings.translate("向您推荐“网秦安全短信”");
	    // The reason is added after a colon only when it is non-empty.
	    if (!reasonField.getString().equals(""))
		msgStr += ": " + reasonField.getString();

	    // The server URL is appended with no separator.
	    msgStr += SettingsStore.getInstance().serverUrl;
	    try {
		SmsSendThread.send(phoneField.getString(), msgStr);
		alert.setString(LocaleStrings.translate("发送成功！"));
		alert.setTimeout(3000);

		phoneField.setString("");
		// On success, a new form replaces this one, so the next recommendation starts from fresh
		// fields.
		Main.showAlert(alert, new RecommendForm());

	    } catch (Throwable e) {
		alert.setString(LocaleStrings.translate("发送失败！"));
		alert.setTimeout(3000);

		// On failure, the user returns to this same form with the input intact.
		Main.showAlert(alert, RecommendForm.this);
	    }
	    // The task removes itself from the scheduler whether sending succeeded or not.
	    TaskScheduler.removeTask(this);
	}





    };

    /**
     * Constructor.
     * 
     * The <tt>RecommendForm</tt> constructor sets the Form title string, then creates a Back command to let the user return to the main menu and a Send command to commence a text message sending task.
     */
    public RecommendForm() 
    {
	// The form shows itself at the end of construction, so creating one is enough to display it.
	super(LocaleStrings.translate("推荐给好友"));
	backCommand = new Command(LocaleStrings.translate("返回"), Command.BACK, 1);
	sendCommand = new Command(LocaleStrings.translate("发送"), Command.OK, 1);

	alert = new TimeoutAlert();
	// The phone field holds at most 20 characters with a phone-number constraint, the reason 200,
	// and the signature 15.
	phoneField = new TextField(LocaleStrings.translate("手机号："), null, 20, TextField.PHONENUMBER);
	reasonField = new TextField(LocaleStrings.translate("推荐理由："), null, 200, TextField.ANY);

	append(phoneField);
	signatureField = new TextField(LocaleStrings.translate("签名："), "", 15, TextField.ANY);
	// Prefilled from the saved config; commandAction saves it back on each send.
	signatureField.setString(AppConfig.getInstance().signature);
	append(signatureField);
	append(reasonField);
	reasonField.setString(SettingsStore.getInstance().privacyNotice);
	addCommand(backCommand);
	addCommand(sendCommand);
	setCommandListener(this);
	setItemStateListener(this);
	Main.show(this);
    }

    /**
     * Handles the events occurring in this form.
     */
    public final void commandAction(Command command, Displayable k) 
    {
	try {
	    // Dismissing an alert is handled like Back and returns to the main menu.
	    if (command == backCommand || Alert.DISMISS_COMMAND == command) 
	    {
		Main.show(MainMenu.getInstance());
	    } else if (command == sendCommand && validateInput()) {
		// The signature is saved before the task is queued, so it is kept even if sending fails.
		AppConfig.getInstance().signature = signatureField.getString();
		AppConfig.saveConfig();

		final TaskScheduler taskScheduler = TaskScheduler.getInstance();
		// Sending happens on the scheduler; the progress screen stays until the task shows its
		// alert.
		taskScheduler.addTask(recommendTask);

		ProgressScreen.getInstance().setProgressLabel(LocaleStrings.translate("发送中"));
		Main.show(ProgressScreen.getInstance());
	    }

	} catch (Exception e) {
	}
    }

    /**
     * Performs a preliminary check of the user's input for correctness.
     */
    private boolean validateInput() 
    {
	final String contactAddress = phoneField.getString();
	// A null or invalid number shows an alert over this form and nothing is queued.
	if (contactAddress == null || !isValidPhone(contactAddress)) 
	{
	    alert.setString(LocaleStrings.translate("手机号不能为空！"));
	    alert.setTimeout(3000);

	    Main.showAlert(alert, this);

	    return false;
	}

	return true;
    }

    /**
     * Verifies that the phone number supplied by the user is numeric, optionally starting with '+'.
     */
    private static boolean isValidPhone(final String s) 
    {
	// An empty string is rejected. A lone "+" is accepted, because no characters follow it to
	// check.
	final char[] chars = s.toCharArray();
	if (chars.length == 0)
	    return false;

	int first = 0;
	if (chars[0] == '+')
	    first = 1;

	for (int i = first; i < chars.length; i++) 
	    if (!Character.isDigit(chars[i])) 
		return false;

	return true;
    }

    /**
     * Triggered whenever an item's state is changed; requests a UI refresh.
     */
    public final void itemStateChanged(final Item c) 
    {
	AutoLockTimer.reset();
    }
}
