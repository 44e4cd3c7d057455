/*
 * A Form that records every command added through it so clearCommands can take them all off again;
 * commandAction casts a fired command to ActionCommand and calls invoke, swallowing any exception,
 * including a failed cast. getReturnScreen falls back to the MainMenu instance when returnScreen
 * is unset.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class CommandForm extends Form implements CommandActionListener {
    private Vector commandList = new Vector();
    public StringItem infoItem = new StringItem("", "");
    public Displayable returnScreen;

    public CommandForm(String title) {
        super(title);
        this.append(this.infoItem);
    }

    /**
     * Mirrors each command into commandList, which is what clearCommands walks.
     */
    public void addCommand(Command cmd) {
        super.addCommand(cmd);
        this.commandList.addElement(cmd);
    }

    public final void clearCommands() {
        for (Enumeration e = this.commandList.elements(); e.hasMoreElements();) {
            this.removeCommand((Command)e.nextElement());
        }
        // Emptying the list after removal keeps a later clearCommands from removing the same
        // commands again.
        this.commandList.removeAllElements();
    }

    public void commandAction(Command command, Displayable displayable) {
        try {
            ActionCommand cmd = (ActionCommand)command;
            cmd.invoke();
        }
        catch (Exception e) {
            return;
        }
    }

    public final Displayable getReturnScreen() {
        return this.returnScreen != null ? this.returnScreen : MainMenu.getInstance();
    }
}
