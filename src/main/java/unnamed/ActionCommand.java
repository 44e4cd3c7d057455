/*
 * A Command that carries its own action: invoke runs the subclass's execute and lets any exception
 * it throws propagate to the caller.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public abstract class ActionCommand extends Command {
    public ActionCommand(String label, int commandType, int priority) {
        super(label, commandType, priority);
    }

    public final void invoke()
      throws Exception
    {
        execute();
    }

    public abstract void execute() throws Exception;
}
