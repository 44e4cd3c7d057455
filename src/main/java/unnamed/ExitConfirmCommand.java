/*
 * Asks the user to confirm exit using the shared prompt dialog: No shows the main menu again and
 * Yes calls the MIDlet's destroyApp.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class ExitConfirmCommand extends ActionCommand {
  public ExitConfirmCommand(MainMenu menu, String label, int type, int priority) {
    super(label, type, priority);
  }
  
  public final void execute() {
    ActionCommand noCommand = new ActionCommand(LocaleStrings.translate("否"), Command.BACK, 1) {
        public final void execute() {
          Main.show(MainMenu.getCurrent());
        }
      };
    ActionCommand yesCommand = new ActionCommand(LocaleStrings.translate("是"), Command.OK, 1) {
        public final void execute() {
          Main.getInstance().destroyApp(false);
        }
      };
    PromptDialog.getInstance().setMessage(LocaleStrings.translate("是否退出“网秦安全短信”？"));
    // The dialog is one shared instance, so commands left from earlier prompts are removed before
    // the two new ones are added.
    PromptDialog.getInstance().clearCommands();
    PromptDialog.getInstance().addCommand(noCommand);
    PromptDialog.getInstance().addCommand(yesCommand);
    Main.show(PromptDialog.getInstance());
  }
}
