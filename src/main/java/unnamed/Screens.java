package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class Screens extends DebouncedTextBox {
	private static Screens instance;

	private static NamedTask textWatcherTask = new NamedTask("ContentListenerTask") {
		private String lastText;

		public final void init() {
			this.lastText = "";
		}

		public final void execute() {
			// react only when the visible text box content has changed
			if (Main.getCurrentShow() == Screens.getInstance()
					&& !((TextBox) Screens.getInstance()).getString().equals(this.lastText)) {
				this.lastText = ((TextBox) Screens.getInstance()).getString();
				AutoLockTimer.reset();
			}
		}
	};

	private ActionCommand backCommand = new ActionCommand(LocaleStrings
			.translate("\u8fd4\u56de"), 2, 1) {
		private final Screens owner;

		{
			this.owner = Screens.this;
		}

		public final void execute() {
			Main.show(((DebouncedTextBox) this.owner)
					.getReturnScreen());
		}
	};

	public Screens() {
		((Displayable) this).setCommandListener(this);
		((DebouncedTextBox) this).addCommand(this.backCommand);
		TaskScheduler.getInstance().addTask(textWatcherTask);
	}

	public static Screens show() {
		if (instance == null) {
			instance = new Screens();
		}
		((DebouncedTextBox) instance).returnScreen = Main.getCurrentShow();
		return instance;
	}

	public static Screens prepare() {
		if (instance == null) {
			instance = new Screens();
		}
		textWatcherTask.init();
		return instance;
	}

	public static Screens getInstance() {
		return instance;
	}
}
