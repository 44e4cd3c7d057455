/*
 * Runs one pass over a snapshot of the scheduler's tasks on each execute call. A task that throws
 * is removed and reported. A failure outside any single task clears every task and is reported
 * under this runner's label. Each report shows a prompt whose only command shuts the scheduler
 * down and destroys the app.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;

public final class UiTaskRunner extends NamedTask {
    private final TaskScheduler owner;

    public UiTaskRunner(TaskScheduler scheduler, String name) {
        super(name);
        owner = scheduler;
    }

    public final synchronized void execute() {
        try {
            Enumeration enumeration = TaskScheduler.snapshotTasks().elements();
            do
            {
                if(!enumeration.hasMoreElements())
					break;

                // Checked before each task, so once the scheduler stops, the rest of the pass is
                // skipped.
                if(TaskScheduler.isStopped())
                    break;
                NamedTask task = (NamedTask)enumeration.nextElement();
                try
                {
                    task.execute();
                }
                catch(Exception exception)
                {
                    TaskScheduler.removeTask(task);
                    reportError(task, exception);
                }
            } while(true);
        }
        catch(Exception outerException)
        {
            TaskScheduler.clearTasks();
            reportError(this, outerException);
        }
    }

    private void reportError(NamedTask task, Exception exception) {
        String s = LocaleStrings.translate(
                "程序遇到无法处理的异常，必须立即退出! 为您带来了不便表示歉意。\n"
                        + "错误描述：\n").concat((new StringBuffer()).append(task.label)
                .append(":\n").append(exception.toString()).toString());
        PromptDialog.getInstance().setMessage(s);
        // Clearing first keeps the prompt to a single confirm command even after several reports.
        PromptDialog.getInstance().clearCommands();
        PromptDialog.getInstance().addCommand(new ActionCommand(LocaleStrings.translate("确认"), Command.OK, 1) {
            public final void execute() {
                owner.shutdown();
                Main.getInstance().destroyApp(true);
            }
        });
        Main.show(PromptDialog.getInstance());
    }
}
