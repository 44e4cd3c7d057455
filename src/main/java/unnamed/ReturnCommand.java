/*
 * Command labelled through LocaleStrings that, when executed, makes the screen given at
 * construction the current display.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class ReturnCommand extends ActionCommand {
	public Displayable screen;

	public ReturnCommand(Displayable screen) {
		super(LocaleStrings.translate("\u786e\u8ba4"), Command.OK, 1);
		this.screen = screen;
	}

	public final void execute() throws Exception {
		Main.getDisplay().setCurrent(this.screen);
	}
}
