/*
 * Drives a single shared screen for composing an SMS: a recent-contacts popup, a phone field and a
 * message field, with commands to send, save a draft, send to a group, pick a secure contact or
 * leave. Sending encodes the (phone, message) pair with MessageCodec into a type-4 MessageRecord,
 * queues it in SendingStore and asks SmsSender to send. Drafts take the same path into
 * DraftsStore, with a timestamp added. The widgets are static and reached by the anonymous
 * commands through the static getters, so open() or getInstance() must run first. A scheduled
 * NamedTask watches the popup and copies the chosen contact's number into the phone field.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class ComposeManager extends BaseForm implements ItemStateListener {
	/**
	 * Popup entry i lines up with recentNumbers element i, and entry 0 is the placeholder entry.
	 */
	private static ChoiceGroup recentChoice;
	/**
	 * Numbers kept parallel to recentChoice, with element 0 the empty string that pairs with the
	 * placeholder.
	 */
	private static Vector recentNumbers;
	private static TextField messageField;
	private static TextField phoneField;
	/**
	 * Holds the values last given to setMessage and setPhone. Back compares the fields against
	 * them to decide whether to prompt, and the No choice restores them.
	 */
	public String originalMessage;
	public String originalPhone;
	private static ComposeManager instance;
	/**
	 * The task currently registered with TaskScheduler. resetEditTask replaces it with a fresh
	 * one.
	 */
	public static NamedTask editTask;
	public ActionCommand sendCommand = new ActionCommand(LocaleStrings.translate("发送"), Command.OK, 1) {
		public final void execute() {
			// Sending needs both fields non-empty. Otherwise an alert is shown over this screen.
			if (!ComposeManager.getMessageField().getString().equals("") && !ComposeManager.getPhoneField().getString().equals("")) {
				MessageRecord message = new MessageRecord();
				// The type value 4 and the codec encoding are the same in saveDraft, so drafts and
				// outgoing messages share one body layout.
				message.body.type = 4;
				NameValuePair content = new NameValuePair(ComposeManager.getPhoneField().getString(), ComposeManager.getMessageField().getString());
				byte[] data = MessageCodec.getInstance().encode(content);
				message.body.data = data;
				message.contact = ComposeManager.getPhoneField().getString();
				message.read = true;
				SendingStore.getInstance().addMessage(message);
				SmsSender.getInstance().sendAll();
				return;
			}
			TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人与信息不能为空！"));
			Main.showAlert(TimeoutAlert.getInstance(), ComposeManager.getCurrentInstance());
		}
	};
	public ActionCommand addFromSecureCommand;
	public ActionCommand saveDraftCommand;
	public ActionCommand groupSendCommand;
	public ActionCommand backCommand;

	private NamedTask createEditTask() {
		ComposeManager.editTask = new NamedTask("EditMessageTask") {
			// The last label acted on. A change is detected by comparing the popup's current label
			// against it.
			private String selected;

			public final void init() {
				this.selected = LocaleStrings.translate("最近联系人");
			}

			// Runs on each scheduler tick but acts only while this screen is shown and the
			// selected label differs from the last one seen, so a number typed by hand is not
			// overwritten on every tick. Example: choosing entry 2 copies recentNumbers element 2,
			// and choosing the placeholder afterwards copies the empty string.
			public final void execute() {
				if (Main.getCurrentShow() == ComposeManager.getCurrentInstance()) {
					String s = ComposeManager.getRecentChoice().getString(ComposeManager.getRecentChoice().getSelectedIndex());
					if (!this.selected.equals(s)) {
						this.selected = s;
						String st = (String) ComposeManager.getRecentNumbers().elementAt(ComposeManager.getRecentChoice().getSelectedIndex());
						ComposeManager.getPhoneField().setString(st);
					}
				}
			}
		};
		return ComposeManager.editTask;
	}

	/**
	 * Accepts an optional leading + followed only by digits. The empty string and a lone + both
	 * pass, because the loop then has nothing to reject. Example: +8613 passes, while 138-1 fails
	 * on the dash.
	 */
	public static boolean isPhoneValid() {
		String s = ComposeManager.phoneField.getString();
		if (s.startsWith("+")) 
			s = s.substring(1);
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) 
				return false;
		}

		return true;
	}

	/**
	 * Unregisters the old task, moves the popup back to the placeholder and registers a new task.
	 * Once the new task's init has run, its last-seen label is the placeholder, so the reset
	 * selection does not clear the phone field.
	 */
	private void resetEditTask() {
		TaskScheduler.removeTask(ComposeManager.editTask);
		ComposeManager.recentChoice.setSelectedIndex(0, true);
		this.createEditTask();
		TaskScheduler.getInstance().addTask(ComposeManager.editTask);
	}

	private void addAllCommands() {
		this.clearCommands();
		this.addCommand(this.sendCommand);
		this.addCommand(this.addFromSecureCommand);
		this.addCommand(this.saveDraftCommand);
		this.addCommand(this.groupSendCommand);
		this.addCommand(this.backCommand);
	}

	/**
	 * The same command set as addAllCommands, minus the secure-contacts command.
	 */
	public final void addShortCommands() {
		this.clearCommands();
		this.addCommand(this.sendCommand);
		this.addCommand(this.saveDraftCommand);
		this.addCommand(this.groupSendCommand);
		this.addCommand(this.backCommand);
	}

	public static void saveDraft() {
		MessageRecord message = new MessageRecord();
		message.body.type = 4;
		// An empty phone field is stored as "0", both in the encoded pair and as the contact.
		String s = "0";
		if (!(ComposeManager.phoneField.getString().equals(""))) {
			s = ComposeManager.phoneField.getString();
		}
		NameValuePair content = new NameValuePair(s, ComposeManager.messageField.getString());
		byte[] data = MessageCodec.getInstance().encode(content);
		message.body.data = data;
		message.contact = s;
		message.read = true;
		message.setTimestamp(new Date());
		// Drafts get a timestamp and go to DraftsStore, not the SendingStore queue used by send.
		DraftsStore.getInstance().addMessage(message);
	}
	
	public ComposeManager() {
		super(LocaleStrings.translate("写信息"));
		// Opens the secure contacts list with this command's own select and back commands in place
		// of the list's usual ones.
		this.addFromSecureCommand = new ActionCommand(LocaleStrings.translate("从安全通讯录中添加"), Command.OK, 1) {
			private ActionCommand selectCommand;
			private ActionCommand backCommand;
			private Displayable screen;

			{
				this.selectCommand = new ActionCommand(LocaleStrings.translate("选择"), Command.OK, 1) {
					public final void execute() throws Exception {
						// The list's selected index is used directly as the contact model's index.
						Contact c = SecureContactsScreen.getContactModel().getItem(((List) screen).getSelectedIndex());
						ComposeManager.getPhoneField().setString(c.phone);
						// The edit task is reset after the number is filled in, so the popup's old
						// selection cannot overwrite it on a later tick.
						ComposeManager.this.resetEditTask();
						Main.show(ComposeManager.getCurrentInstance());
					}
				};
				this.backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {
					public final void execute() {
						Main.show(ComposeManager.getCurrentInstance());
					}
				};
			}

			public final void execute() {
				this.screen = SecureContactsScreen.openContacts(List.IMPLICIT);
				((CommandListScreen) this.screen).removeCommands();
				((CommandListScreen) this.screen).addCommand(this.selectCommand);
				((CommandListScreen) this.screen).addCommand(this.backCommand);
				Main.show(this.screen);
			}
		};
		this.saveDraftCommand = new ActionCommand(LocaleStrings.translate("存入草稿箱"), Command.OK, 1) {
			public final void execute() {
				// Unlike send, this rejects only the case where both fields are empty, so a draft
				// may hold just a phone or just a message.
				if (ComposeManager.getMessageField().getString().equals("") && ComposeManager.getPhoneField().getString().equals("")) {
					TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人与信息不能为空！"));
					Main.showAlert(TimeoutAlert.getInstance(), ComposeManager.getCurrentInstance());
					return;
				}
				ComposeManager.saveDraft();
				TimeoutAlert.getInstance().setString(LocaleStrings.translate("保存成功！"));
				// Refreshes the return screen only when it is the drafts list, which is recognised
				// by its translated title, so the new draft shows up there.
				if ((returnScreen instanceof MessageListForm) && (((MessageListForm) returnScreen).getTitle().equals(LocaleStrings.translate("草稿箱")))) {
					((MessageListForm) returnScreen).refresh();
				}

				Main.showAlert(TimeoutAlert.getInstance(), returnScreen);
			}
		};
		this.groupSendCommand = new ActionCommand(LocaleStrings.translate("群发"), Command.OK, 1) {
			public final void execute() {
				// The typed message is handed to SelectMenu before the menu opens, so a group send
				// starts with that text.
				SelectMenu.setMessageText(ComposeManager.getMessageField().getString());
				Displayable s = SelectMenu.openSelectMenu();
				Main.show(s);
			}
		};
		this.backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {
			private ActionCommand yesCommand;
			private ActionCommand noCommand;
			{
				this.yesCommand = new ActionCommand(LocaleStrings.translate("是"), Command.OK, 1) {
					public final void execute() {
						// Yes saves only when the phone passes isPhoneValid. Otherwise the
						// invalid-recipient alert keeps the user on this screen.
						if (ComposeManager.isPhoneValid()) {
							ComposeManager.saveDraft();
							TimeoutAlert.getInstance().setString(LocaleStrings.translate("保存成功！"));
							if ((ComposeManager.this.returnScreen instanceof MessageListForm) && (((MessageListForm) ComposeManager.this.returnScreen).getTitle().equals(LocaleStrings.translate("草稿箱")))) {
								((MessageListForm) ComposeManager.this.returnScreen).refresh();
							}

							Main.showAlert(TimeoutAlert.getInstance(), ComposeManager.this.returnScreen);
							return;
						}

						TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人格式不正确！"));
						Main.showAlert(TimeoutAlert.getInstance(), ComposeManager.getCurrentInstance());
					}
				};
				this.noCommand = new ActionCommand(LocaleStrings.translate("否"), Command.BACK, 1) {
					public final void execute() {
						// No discards the edits by restoring the values last given to setMessage
						// and setPhone before leaving.
						ComposeManager.getMessageField().setString(ComposeManager.this.originalMessage);
						ComposeManager.getPhoneField().setString(ComposeManager.this.originalPhone);
						Main.show(ComposeManager.this.getReturnScreen());
					}
				};
			}
			public final void execute() {
				Displayable s = null;
	
				// Leaves without asking when both fields are empty, or when both still equal their
				// originals. Any other state shows a PromptDialog carrying the yes and no
				// commands.
				if (ComposeManager.getMessageField().getString().equals("") && ComposeManager.getPhoneField().getString().equals("")) {
					s = ComposeManager.this.getReturnScreen();
					Main.show(s);
					return;
				}
				if (ComposeManager.getPhoneField().getString().equals(ComposeManager.this.originalPhone) && ComposeManager.getMessageField().getString().equals(ComposeManager.this.originalMessage)) {
	
					s = ComposeManager.this.getReturnScreen();
					Main.show(s);
					return;
				}
				s = new PromptDialog();
				((PromptDialog) s).setMessage(LocaleStrings.translate("信息尚未保存，是否保存？"));
				((PromptDialog) s).clearCommands();
				((PromptDialog) s).addCommand(this.yesCommand);
				((PromptDialog) s).addCommand(this.noCommand);
	
				Main.show(s);
			}
		};
		// The choice group and the vector must exist before refreshRecent, which clears and
		// refills both. The edit task is created here but only scheduled at the end of the
		// constructor.
		ComposeManager.recentNumbers = new Vector();
		ComposeManager.recentChoice = new ChoiceGroup(null, ChoiceGroup.POPUP, new String[0], new Image[0]);
		this.refreshRecent();
		this.createEditTask();
		// The phone field holds at most 20 characters under the PHONENUMBER constraint, and the
		// message field holds at most 150 characters of any kind.
		ComposeManager.phoneField = new TextField(LocaleStrings.translate("联系人："), null, 20, TextField.PHONENUMBER);
		ComposeManager.messageField = new TextField(LocaleStrings.translate("信息："), null, 150, TextField.ANY);
		this.append(ComposeManager.recentChoice);
		this.append(ComposeManager.phoneField);
		this.append(ComposeManager.messageField);
		this.addAllCommands();
		// The form listens to its own commands, so commandAction below screens each command before
		// BaseForm runs it.
		this.setCommandListener(this);
		this.setItemStateListener(this);
		TaskScheduler.getInstance().addTask(ComposeManager.editTask);
	}

	public static synchronized void refreshRecent() {
		// Rebuilds both lists from scratch: the placeholder plus up to 6 recent contacts. Each
		// contact is shown by the name ContactListStore gives for its number, while the raw number
		// goes into recentNumbers. Example: with 9 recent records only the first 6 are added, for
		// 7 entries in all.
		ComposeManager.recentChoice.deleteAll();
		ComposeManager.recentNumbers.removeAllElements();
		ComposeManager.recentChoice.append(LocaleStrings.translate("最近联系人"), null);
		ComposeManager.recentNumbers.addElement("");
		try {
			Enumeration enumeration = RecentContactStore.getInstance().getRecentContacts(1);
			int count = 0;
			while ((enumeration.hasMoreElements()) && (count < 6)) {
				RecentContact entry = new RecentContact(RecentContactStore.getInstance().getRecord(((Integer) enumeration.nextElement()).intValue()));
				String number = ContactListStore.getInstance().getContactName(entry.number);
				ComposeManager.recentChoice.append(number, null);
				ComposeManager.recentNumbers.addElement(entry.number);
				count++;
			}
			ComposeManager.recentChoice.setSelectedIndex(0, true);
		} catch (Exception e) {}
	}

	public final void setMessage(final String message) {
		ComposeManager.messageField.setString(message);
		this.originalMessage = message;
	}

	public final void setPhone(final String phone) {
		ComposeManager.phoneField.setString(phone);
		this.originalPhone = phone;
	}

	public final String getMessageText() {
		return ComposeManager.messageField.getString();
	}

	public final String getPhoneText() {
		return ComposeManager.phoneField.getString();
	}

	/**
	 * Each call records the currently shown screen as the return target, restores the full command
	 * set, refreshes the recent contacts and resets the edit task.
	 */
	public static ComposeManager open() {
		if (ComposeManager.instance == null) {
			ComposeManager.instance = new ComposeManager();
		}
		ComposeManager.instance.returnScreen = Main.getCurrentShow();
		ComposeManager.instance.addAllCommands();
		ComposeManager.refreshRecent();
		ComposeManager.instance.resetEditTask();
		return ComposeManager.instance;
	}

	/**
	 * Creates the singleton if needed but, unlike open, does not record a return screen, refresh
	 * the recent list or reset the task.
	 */
	public static ComposeManager getInstance() {
		if (ComposeManager.instance == null) {
			ComposeManager.instance = new ComposeManager();
		}
		return ComposeManager.instance;
	}

	public final void onShow() {
		;
	}

	public final void itemStateChanged(final Item i) {
		// Every edit in a field or in the popup restarts the auto-lock countdown.
		AutoLockTimer.reset();
	}

	public final synchronized void commandAction(final Command c, final Displayable d) {
		// With an invalid phone, only commands labelled as group send, add from secure contacts or
		// back get through, and all others show the invalid-recipient alert. The check goes by
		// translated label, so any command that shares one of those labels also passes.
		if ((!isPhoneValid())
        && (!c.getLabel().equals(LocaleStrings.translate("群发")))
        && (!c.getLabel().equals(LocaleStrings.translate("从安全通讯录中添加")))
        && (!c.getLabel().equals(LocaleStrings.translate("返回")))) {
            TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人格式不正确！"));
            Main.showAlert(TimeoutAlert.getInstance(),ComposeManager.instance);

        } else {
            super.commandAction(c, d);
        }
	}
	public static ComposeManager getCurrentInstance() {
		return ComposeManager.instance;
	}
	public static ChoiceGroup getRecentChoice() {
		return ComposeManager.recentChoice;
	}
	public static Vector getRecentNumbers() {
		return ComposeManager.recentNumbers;
	}
	public static TextField getPhoneField() {
		return ComposeManager.phoneField;
	}
	public static TextField getMessageField() {
		return ComposeManager.messageField;
	}
}
