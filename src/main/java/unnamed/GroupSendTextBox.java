/*
 * Single shared text box for group-send text, with a Back command that returns to the screen it
 * was opened from. A scheduled task watches its content and resets the auto-lock clock whenever
 * the shown text changes, so typing counts as user activity.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class GroupSendTextBox extends DebouncedTextBox {
	private static GroupSendTextBox instance;

	private static NamedTask textWatcherTask = new NamedTask("ContentListenerTask") {
		private String lastText;

		public final void init() {
			this.lastText = "";
		}

		public final void execute() {
			// react only when the visible text box content has changed
			if (Main.getCurrentShow() == GroupSendTextBox.getInstance()
					&& !GroupSendTextBox.getInstance().getString().equals(this.lastText)) {
				this.lastText = GroupSendTextBox.getInstance().getString();
				AutoLockTimer.reset();
			}
		}
	};

	private ActionCommand backCommand = new ActionCommand(LocaleStrings
			.translate("\u8fd4\u56de"), Command.BACK, 1) {
		public final void execute() {
			Main.show(GroupSendTextBox.this
					.getReturnScreen());
		}
	};

	public GroupSendTextBox() {
		this.setCommandListener(this);
		this.addCommand(this.backCommand);
		TaskScheduler.getInstance().addTask(textWatcherTask);
	}

	public static GroupSendTextBox show() {
		if (instance == null) {
			instance = new GroupSendTextBox();
		}
		// Remembers the screen shown now so that Back returns to it.
		instance.returnScreen = Main.getCurrentShow();
		return instance;
	}

	public static GroupSendTextBox prepare() {
		if (instance == null) {
			instance = new GroupSendTextBox();
		}
		// Clearing lastText makes the next watcher run count any non-empty text as a change.
		textWatcherTask.init();
		return instance;
	}

	public static GroupSendTextBox getInstance() {
		return instance;
	}
}
