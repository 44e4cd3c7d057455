/*
 * Holds a static list of NamedTask objects that a PeriodicWorker runs through a UiTaskRunner. The
 * list and the stopped flag are static, while the worker belongs to the instance made by
 * getInstance, so that instance must exist before the static methods are used. After shutdown,
 * additions are ignored and snapshots are empty.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class TaskScheduler {
    private NamedTask uiTask;
    private PeriodicWorker worker;
    private static Vector tasks;
    private static TaskScheduler instance;

    private static boolean stopped;

    public TaskScheduler() {
        uiTask = new UiTaskRunner(this, "UITaskManager");
        tasks = new Vector();

        worker = new PeriodicWorker(uiTask, 10);
        worker.start();
        stopped = false;
    }

    /**
     * Returns a copy so the runner can iterate while tasks are added or removed.
     */
    public static synchronized Vector snapshotTasks() {
        Vector vector = new Vector();
        if (!stopped) {
            Enumeration enumeration = tasks.elements();
            while (enumeration.hasMoreElements()) {
                vector.addElement(enumeration.nextElement());
            }
        }
        return vector;
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public static synchronized void clearTasks() {
        tasks.removeAllElements();
    }

    public final synchronized void addTask(NamedTask task) {
        if (!stopped) {
            try {
                // Removing first keeps a task from being queued twice; re-adding a queued task
                // moves it to the end.
                removeTask(task);
                for (Enumeration enumeration = tasks.elements(); enumeration.hasMoreElements(); enumeration
                        .nextElement()) {
                }
            } catch (Exception exception) {
            }
            tasks.addElement(task);
        }
    }

    public static synchronized void removeTask(NamedTask task) {
        tasks.removeElement(task);
    }

    public final synchronized void shutdown() {
        stopped = true;
        clearTasks();
        worker.shutdown();
    }

    public static boolean isStopped() {
        return stopped;
    }
}
