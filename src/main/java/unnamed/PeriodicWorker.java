/*
 * Runs a task repeatedly on its own thread, sleeping interval milliseconds between runs, until
 * shutdown.
 */
package unnamed;

import com.jallaren.sms.Main;

public final class PeriodicWorker extends Thread
{
  private int interval;
  private volatile boolean stopped;
  private NamedTask task;

  public PeriodicWorker(NamedTask task, int interval)
  {
    this.stopped = false;
    this.interval = interval;
    this.task = task;
  }

  public final void run()
  {
    while (!this.stopped)
      try
      {
        this.task.execute();
        sleep(this.interval);
      }
      catch (Exception e)
      {
        // Any exception, whether from the task or from an interrupted sleep, shuts down the whole
        // app.
        Main.getInstance().destroyApp(true);
      }
  }

  public final void shutdown()
  {
    this.stopped = true;
    int i = 0;
    // Waits for at most 300 polls of 10 ms, about three seconds, without interrupting the worker.
    while ((isAlive()) && (i < 300))
    {
      i++;
      try
      {
        sleep(10L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
