package unnamed;

import com.jallaren.sms.Main;

public final class PeriodicWorker extends Thread
{
  private int interval;
  private volatile boolean stopped;
  private NamedTask task;

  public PeriodicWorker(NamedTask paramNamedTask, int paramInt)
  {
    this.stopped = false;
    this.interval = paramInt;
    this.task = paramNamedTask;
  }

  public final void run()
  {
    while (!this.stopped)
      try
      {
        this.task.execute();
        sleep(this.interval);
      }
      catch (Exception localException)
      {
        Main.getInstance().destroyApp(true);
      }
  }

  public final void shutdown()
  {
    this.stopped = true;
    int i = 0;
    while ((isAlive()) && (i < 300))
    {
      i++;
      try
      {
        sleep(10L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
