/*
 * A TextBox that tracks the commands it adds and runs a fired command as an ActionCommand only
 * when the debounce window allows it; getReturnScreen falls back to the MainMenu instance when
 * returnScreen is unset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class DebouncedTextBox extends TextBox implements CommandActionListener {
    private Vector commandList = new Vector();
    /**
     * Starts at construction time, so commands in the first 3 seconds after creation are ignored
     * as well.
     */
    private long lastCommandTime = System.currentTimeMillis();
    public Displayable returnScreen;

    public DebouncedTextBox() {
        // Empty title and text, at most 150 characters.
        super("", null, 150, TextField.ANY);
    }

    public void addCommand(Command command) {
        super.addCommand(command);
        this.commandList.addElement(command);
    }

    // Commands within 3 seconds of the previous one are ignored.
    public void commandAction(Command command, Displayable displayable) {
        try {
            long currentTime;
            if ((currentTime = System.currentTimeMillis()) - this.lastCommandTime > 3000L) {
                this.lastCommandTime = currentTime;
                ActionCommand cmd = (ActionCommand)command;
                cmd.invoke();
            }
            else {
                // Ignored presses still reset the timer, so presses less than 3 seconds apart keep
                // being ignored until a longer gap occurs; e.g. presses 4 s, 6 s and 8 s after
                // creation: 4 s runs, 6 s and 8 s are ignored.
                this.lastCommandTime = currentTime;
            }
        }
        catch (Exception e) {
            // Any failure, including a command that is not an ActionCommand, is swallowed after
            // lastCommandTime has been updated.
            return;
        }
    }

    public final Displayable getReturnScreen() {
        return this.returnScreen != null ? this.returnScreen : MainMenu.getInstance();
    }
}
