/*
 * An LCDUI List that records every command added to it and acts as its own listener, passing each
 * command it receives to that command's ActionCommand.invoke. With no selection, only two labels
 * run. The implicit select action runs the recorded commands that carry either of two labels. A
 * fixed group of labels is held back by a three-second window, and every other command runs
 * directly. Exceptions from dispatch are swallowed.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class CommandListScreen extends List implements CommandActionListener {
    private Vector commands;

    public Displayable previous;
    private long lastCommandTime;

    public CommandListScreen(String title, int listType) {
        super(title, listType);
        commands = new Vector();
        lastCommandTime = System.currentTimeMillis();
    }

    /**
     * Each added command is also kept in the vector, so removeCommands can take all of them back
     * off.
     */
    public void addCommand(Command command) {
        super.addCommand(command);
        commands.addElement(command);
    }

    public final void removeCommands() {
        for (Enumeration enumeration = commands.elements(); enumeration.hasMoreElements(); removeCommand((Command) enumeration
                .nextElement())) {
        }
        commands.removeAllElements();
    }

    public final Enumeration getCommands() {
        return commands.elements();
    }

    /**
     * Commands other than List.SELECT_COMMAND are cast to ActionCommand. A different Command type
     * throws a ClassCastException that the catch below swallows, so it does nothing.
     */
    public void commandAction(Command command, Displayable displayable) {
        try {
            if (getSelectedIndex() == -1) {
                if (command.getLabel().equals(LocaleStrings.translate("写信息")) ||
                        command.getLabel().equals(LocaleStrings.translate("返回"))) {
                    ((ActionCommand) command).invoke();
                }
            } else if (command == List.SELECT_COMMAND) {
                // Every recorded command whose label matches either label is invoked, so a list
                // carrying both would run both.
                for (Enumeration enumeration = getCommands(); enumeration.hasMoreElements(); ) {
                    ActionCommand action = (ActionCommand) enumeration.nextElement();
                    if (action.getLabel().equals(LocaleStrings.translate("打开")) ||
                            action.getLabel().equals(LocaleStrings.translate("选择"))) {
                        action.invoke();
                    }
                }
            } else if (command.getLabel().equals(LocaleStrings.translate("退出"))) {
                ((ActionCommand) command).invoke();
            } else if (command.getLabel().equals(LocaleStrings.translate("帐户信息")) ||
                    command.getLabel().equals(LocaleStrings.translate("产品更新")) ||
                    command.getLabel().equals(LocaleStrings.translate("获取安全短信")) ||
                    command.getLabel().equals(LocaleStrings.translate("发送")) ||
                    command.getLabel().equals(LocaleStrings.translate("发送全部")) ||
                    command.getLabel().equals(LocaleStrings.translate("重新发送")) ||
                    command.getLabel().equals(LocaleStrings.translate("访问网秦"))) {
                // Ignore repeats of these commands within three seconds.
                long l;
                // lastCommandTime moves even when a press is dropped, and the test is strictly
                // greater. Presses at 5000, 7000 and 9500 ms after construction run only the
                // first, because the later gaps are 2000 and 2500 ms.
                if ((l = System.currentTimeMillis()) - lastCommandTime > 3000L) {
                    lastCommandTime = l;
                    ((ActionCommand) command).invoke();
                } else {
                    lastCommandTime = l;
                }
            } else {
                ((ActionCommand) command).invoke();
            }
        } catch (Exception exception) {
            ;
        }
    }

    /**
     * Falls back to the main menu when no previous screen was recorded.
     */
    public final Displayable getBackScreen() {
        if (previous != null) {
            return previous;
        } else {
            return MainMenu.getInstance();
        }
    }
}
