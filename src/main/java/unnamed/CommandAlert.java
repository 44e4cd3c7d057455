/*
 * An alert that records the screen current when it was built and every command added through it,
 * so those commands can be removed together and dismissal can go back to that screen.
 * commandAction shows the recorded screen, or the main menu if none was recorded, on the standard
 * dismiss command, and runs any other command as an ActionCommand.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class CommandAlert extends Alert implements CommandActionListener {
    /**
     * Static, so every new CommandAlert overwrites the screen that all instances return to.
     */
    public static Displayable previousScreen;
    private Vector previousCommands;

    public CommandAlert(String title, String alertMessage, Image alertImage, AlertType alertType) {
        super(title, alertMessage, alertImage, alertType);
        previousCommands = new Vector();
        previousScreen = Main.getCurrentShow();
    }

    public void addCommand(Command command) {
        super.addCommand(command);
        // Tracked so clearCommands can remove exactly the commands added here.
        previousCommands.addElement(command);
    }

    public final void clearCommands() {
        //Cycles through previous commands and removes them from alert
        Enumeration e = previousCommands.elements();

        while (e.hasMoreElements()) {
            removeCommand((Command)e.nextElement());
        }

        // Emptied after removal so a later clear does not remove them again.
        previousCommands.removeAllElements();
    }

    public void commandAction(Command command, Displayable displayable) {
        try {
            if (command == Alert.DISMISS_COMMAND) {
                Main.show(getPreviousScreen());
            } else {
                ((ActionCommand) command).invoke();
            }
        } catch (Exception e) {
        }
    }

    // Falls back to the main menu when no previous screen was recorded
    public final Displayable getPreviousScreen() {
        return previousScreen != null ? previousScreen : MainMenu.getInstance();
    }

}
