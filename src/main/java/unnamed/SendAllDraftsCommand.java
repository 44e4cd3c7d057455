/*
 * Moves every draft that has a recipient into the sending store in a scheduled task, then starts
 * sending. A progress screen is shown first. If no draft was moved, the task shows the drafts list
 * again. The task removes itself from the scheduler when done.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;

public final class SendAllDraftsCommand
  extends ActionCommand
{
  public SendAllDraftsCommand(String label, int commandType, int priority)
    throws Exception
  {
    super(label, commandType, priority);
  }
  
  public void execute()
    throws Exception
  {
    ProgressScreen.getInstance().setProgressLabel("请等待");
    Main.show(ProgressScreen.getInstance());
    NamedTask sendTask = new NamedTask("sendAll")
      {
        public final void execute()
          throws Exception
        {
          boolean somesent = false;
          Enumeration e = DraftsStore.getInstance().listRecordIds(null, null).elements();
          while (e.hasMoreElements())
          {
            int id = ((Integer)e.nextElement()).intValue();
            MessageRecord record = new MessageRecord(DraftsStore.getInstance().getRecord(id));
            // Drafts stored with recipient "0", meaning none was entered, stay in the drafts
            // store.
            if (!record.contact.equals("0")) {
              record.read = true;
              record.failed = false;
              SendingStore.getInstance().addMessage(record);
              DraftsStore.getInstance().deleteRecord(id);
              somesent = true;
            }
          }
          if (somesent) {
            // Sending starts once, after all drafts are queued, not once per record.
            SmsSender.getInstance().sendAll();
          } else {
            Main.show(DraftBox.getListScreen());
          }
          TaskScheduler.removeTask(this);
        }
      };
    TaskScheduler.getInstance().addTask(sendTask);
  }
}
