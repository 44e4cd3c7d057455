/*
 * Form base class that records each command added through addCommand so clearCommands can remove
 * them all, forwards every command press to that command's own invoke, and throttles repeated
 * presses of the send command. The screen showing at construction becomes the return target, with
 * the main menu as fallback.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BaseForm extends Form implements CommandActionListener {
  private Vector commands;
  
  /**
   * Field initialisers run before the constructor body, so this captures whatever screen was
   * showing when the form was built.
   */
  public Displayable returnScreen = Main.getCurrentShow();
  
  private long startTime = System.currentTimeMillis();
  
  public BaseForm(String title) {
    super(title);
    this.commands = new Vector();
  }
  
  public void addCommand(Command command) {
    super.addCommand(command);
    this.commands.addElement(command);
  }
  
  public final void clearCommands() {
    Enumeration enumeration = this.commands.elements();
    while (enumeration.hasMoreElements())
      removeCommand((Command)enumeration.nextElement()); 
    this.commands.removeAllElements();
  }
  
  public void commandAction(Command command, Displayable displayable) {
    try {
      long l;
      if (!command.getLabel().equals(LocaleStrings.translate("发送"))) {
        ((ActionCommand)command).invoke();
        return;
      } 
      // the send command is ignored when pressed again within three seconds
      if ((l = System.currentTimeMillis()) - this.startTime > 3000L) {
        this.startTime = l;
        ((ActionCommand)command).invoke();
      } else {
        // The timer is reset even on an ignored press, so any press less than 3 s after the
        // previous one is dropped; e.g. presses at 4 s, 5 s and 7.5 s after creation run only the
        // first.
        this.startTime = l;
      } 
    } catch (Exception exception) {}
  }
  
  public void prepare() {}
  
  public final Displayable getReturnScreen() {
    // prepare is a hook that subclasses may override; it runs before the return screen is chosen.
    prepare();
    return (this.returnScreen != null) ? this.returnScreen : MainMenu.getInstance();
  }
}
