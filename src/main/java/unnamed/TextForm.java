/*
 * Form that shows one text under a title with a back command, and returns the display through
 * Main.show to the screen given at construction.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class TextForm extends Form
  implements CommandListener
{
  public Command backCommand = new Command(LocaleStrings.translate("返回"), Command.BACK, 1);
  private Displayable returnScreen;

  public TextForm(String title, String text, Displayable returnScreen)
  {
    super(title);
    this.returnScreen = returnScreen;
    append(text);
    addCommand(this.backCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Any command goes back, since the back command is the only one this form adds.
    Main.show(this.returnScreen);
  }
}
