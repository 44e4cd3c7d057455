package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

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
					&& !((TextBox) GroupSendTextBox.getInstance()).getString().equals(this.lastText)) {
				this.lastText = ((TextBox) GroupSendTextBox.getInstance()).getString();
				AutoLockTimer.reset();
			}
		}
	};

	private ActionCommand backCommand = new ActionCommand(LocaleStrings
			.translate("\u8fd4\u56de"), 2, 1) {
		private final GroupSendTextBox owner;

		{
			this.owner = GroupSendTextBox.this;
		}

		public final void execute() {
			Main.show(((DebouncedTextBox) this.owner)
					.getReturnScreen());
		}
	};

	public GroupSendTextBox() {
		((Displayable) this).setCommandListener(this);
		((DebouncedTextBox) this).addCommand(this.backCommand);
		TaskScheduler.getInstance().addTask(textWatcherTask);
	}

	public static GroupSendTextBox show() {
		if (instance == null) {
			instance = new GroupSendTextBox();
		}
		((DebouncedTextBox) instance).returnScreen = Main.getCurrentShow();
		return instance;
	}

	public static GroupSendTextBox prepare() {
		if (instance == null) {
			instance = new GroupSendTextBox();
		}
		textWatcherTask.init();
		return instance;
	}

	public static GroupSendTextBox getInstance() {
		return instance;
	}
}
