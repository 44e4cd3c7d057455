/*
 * A scheduled task that does its work only on a pass where the main menu is showing, and stays
 * queued until then.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.util.Date;
import java.util.Enumeration;

import javax.microedition.rms.InvalidRecordIDException;

/**
 * Marks every SendingStore record that RecordFlagFilter(false) selects as failed, stamped with
 * the current time, then unschedules itself.
 */
public final class SetFailedMessageTask extends NamedTask {
    public SetFailedMessageTask() {
        super("SetFailedMessage");
    }

    public final void execute()
      throws Exception
    {
        // On other passes nothing happens, so the task keeps being called on every scheduler run.
        if(Main.getCurrentShow() == MainMenu.ensureInstance())
        {
            Enumeration enumeration = SendingStore.getInstance().listRecordIds(new RecordFlagFilter(false), null).elements();
            while(enumeration.hasMoreElements())
            {
                // A record deleted between listing and reading raises InvalidRecordIDException and
                // is skipped.
                int id = ((Integer)enumeration.nextElement()).intValue();
                try
                {
                    MessageRecord message = new MessageRecord(SendingStore.getInstance().getRecord(id));
                    message.failed = true;
                    message.setTimestamp(new Date());
                    // The changed record is serialized again and written back under the same id.
                    SendingStore.getInstance().setRecord(id, message.serialize());
                }
                catch(InvalidRecordIDException ignored)
                {
                
                }
            }
            TaskScheduler.removeTask(this);
        }
    }
}
