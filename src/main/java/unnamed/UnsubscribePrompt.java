/*
 * Builds a prompt dialog that carries the yes and no commands created once in the static
 * initializer. Choosing no returns to OtherMenu, and choosing yes starts a new thread.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

public final class UnsubscribePrompt {
	private static ActionCommand yesCommand;
	private static ActionCommand noCommand;

	static {
		new ActionCommand(LocaleStrings.translate("\u540c\u610f"), Command.OK, 1) {
			public final void execute() {
				new Thread() {
					public final void run() {
					}
				}.start();
			}
		};
		// Executing this command calls destroyApp(false) on the application instance.
		new ActionCommand(LocaleStrings.translate("\u4e0d\u540c\u610f"), Command.EXIT, 1) {
			public final void execute() {
				Main.getInstance().destroyApp(false);
			}
		};
		yesCommand = new ActionCommand(LocaleStrings.translate("\u662f"), Command.OK, 1) {
			public final void execute() {
				new Thread() {
					public final void run() {
					}
				}.start();
			}
		};
		noCommand = new ActionCommand(LocaleStrings.translate("\u5426"), Command.BACK, 1) {
			public final void execute() {
				Main.show(OtherMenu.getInstance());
			}
		};
	}

	public static Form buildUnsubscribeForm() {
		PromptDialog dialog = new PromptDialog();
		dialog
				.setMessage(LocaleStrings.translate("\u60a8\u662f\u5426\u9000\u8ba2\u5305\u6708\u670d\u52a1\uff1f"));
		// Existing commands are cleared first, so the dialog shows only no and yes.
		dialog.clearCommands();
		dialog.addCommand(noCommand);
		dialog.addCommand(yesCommand);
		return dialog;
	}
}
