/*
 * Task that polls the inbox for records matching ReadStateFilter(false) and announces them. While
 * the main menu is current, it builds a fresh MessageForm showing the count with show and back
 * commands. When another screen is current and an alert was shown earlier, it only rewrites the
 * count on that existing form. The show command opens the single message directly, or the inbox
 * list when there are several. Both commands remove getCurrentInstance from TaskScheduler before
 * switching screens.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class NewMessageChecker extends NamedTask {
	private MessageRecord currentMessage;
	private static NewMessageChecker instance;
	private MessageForm messageScreen;
	private boolean alertShown;
	/**
	 * Record count last announced; a poll with the same count announces nothing.
	 */
	private int lastCount;
	/**
	 * Id of the first listed record, used by the show command when exactly one record is pending.
	 */
	private int currentId;
	private ActionCommand backCommand;
	private ActionCommand showCommand;

	public NewMessageChecker() {
		super("MessageChecker");
		this.backCommand = new ActionCommand(
				LocaleStrings.translate("\u8fd4\u56de"), Command.BACK, 1) {
			public final void execute() {
				TaskScheduler.removeTask(NewMessageChecker
						.getCurrentInstance());
				Main.show(MainMenu.getInstance());
			}
		};
		this.showCommand = new ActionCommand(LocaleStrings
				.translate("\u663e\u793a"), Command.OK, 1) {
			public final void execute() {
				TaskScheduler.removeTask(NewMessageChecker
						.getCurrentInstance());
				Displayable displayable;
				if (lastCount == 1) {
					// The message is marked read and written back under its id before its decoded
					// body is displayed.
					currentMessage.read = true;
					InboxStore
							.getInstance()
							.setRecord(
									currentId,
									currentMessage.serialize());
					NameValuePair content = MessageCodec.getInstance()
							.decode(currentMessage.body.data);
					MessageForm.getInstanceForCurrentShow().setMessage(
							content.value);
					MessageForm.getInstanceForCurrentShow().setTitle(
							currentMessage.getContactName());
					InboxScreen.createInboxList();
					MessageForm.getInstanceForCurrentShow().addCommand(
							backCommand);
					displayable = MessageForm.getInstanceForCurrentShow();
					Main.show(displayable);
				} else if (lastCount > 1) {
					displayable = InboxScreen.createInboxList();
					Main.show(displayable);
				}
				// Resetting the count lets the next poll announce the same pending records again.
				lastCount = 0;
			}
		};
		this.lastCount = 0;
		this.alertShown = false;
	}

	public static synchronized NewMessageChecker getInstance() {
		if (instance == null) {
			instance = new NewMessageChecker();
		}
		return instance;
	}

	public final void execute() throws Exception {
		ReadStateFilter filter = new ReadStateFilter(false);
		Vector vector;
		int size = (vector = InboxStore.getInstance().listRecordIds(
				filter, null)).size();
		Enumeration enumeration = vector.elements();
		Displayable currentShow;
		if ((currentShow = Main.getCurrentShow()) != null
				&& currentShow == MainMenu.ensureInstance()) {
			// Nothing to announce when the count is unchanged or zero; for example, finding 2
			// after announcing 2 returns early.
			if (size == this.lastCount || size == 0) {
				return;
			}

			this.lastCount = size;
			// Only the first listed id is kept, because a single message is opened only when the
			// count is 1.
			this.currentId = ((Integer) enumeration.nextElement()).intValue();
			this.currentMessage = new MessageRecord(InboxStore
					.getInstance().getRecord(this.currentId));
			this.messageScreen = new MessageForm();
			StringBuffer text;
			String s;
			if (this.lastCount == 1) {
				text = new StringBuffer().append(this.lastCount);
				s = LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f");
			} else {
				// For counts above 1 in mode 31, "s" is appended after the translated text, so 3
				// gives "3", the text, then "s"; in every other case the result is the count
				// followed by the text.
				if (LocaleStrings.mode == 31) {
					text = new StringBuffer().append(this.lastCount).append(
							LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f"));
					s = "s";
				} else {
					text = new StringBuffer().append(this.lastCount);
					s = LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f");
				}
			}

			this.messageScreen.setMessage(text.append(s).toString());
			this.messageScreen.setTitle(LocaleStrings
					.translate("\u65b0\u4fe1\u606f"));
			this.messageScreen.clearCommands();
			this.messageScreen.addCommand(this.showCommand);
			this.messageScreen.addCommand(this.backCommand);
			Main.show(this.messageScreen);
			this.alertShown = true;
		} else if (this.alertShown && size != this.lastCount && size != 0) {
			this.lastCount = size;
			StringBuffer text;
			String s;
			if (this.lastCount == 1) {
				text = new StringBuffer().append(this.lastCount);
				s = LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f");
			} else {
				if (LocaleStrings.mode == 31) {
					text = new StringBuffer().append(this.lastCount).append(
							LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f"));
					s = "s";
				} else {
					text = new StringBuffer().append(this.lastCount);
					s = LocaleStrings.translate(" \u6761\u65b0\u4fe1\u606f");
				}
			}

			this.messageScreen.setMessage(text.append(s).toString());
		}
	}

	public static NewMessageChecker getCurrentInstance() {
		return instance;
	}
}
