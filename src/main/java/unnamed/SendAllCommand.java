package unnamed;

import com.jallaren.sms.Main;

import java.util.Enumeration;

/**
 * Implements a command that clears the failed flag of all messages in the Outbox, then prompts the <tt>SmsSender</tt> class to transmit them all.
 * 
 * This work is handed to the Task Scheduler.
 */
public final class SendAllCommand extends ActionCommand {
    /**
     * Constructor.
     * 
     * @param label
     *            desired caption of the new command.
     * @param type
     *            type to assign to the new command.
     * @param priority
     *            priority to apply to the new command.
     */
    public SendAllCommand(String label, int type, int priority) throws Exception 
    {
	super(label, type, priority);
    }

    /**
     * Shows a waiting screen and schedules a task that resets all Outbox messages and sends them.
     */
    public final void execute() 
	    throws Exception 
    {
	// Shown at once, because the actual work runs later on the scheduler.
	ProgressScreen.getInstance().setProgressLabel("请等待");
	Main.show(ProgressScreen.getInstance());

	NamedTask sendAllTask = new NamedTask("sendAll") {
	    /**
	     * Takes all message records in the Outbox and puts them in a pending state. It then calls the <tt>sendAll()</tt> method in the <tt>SmsSender</tt> class.
	     */
	    public final void execute() throws Exception 
	    {
		final SendingStore outbox = SendingStore.getInstance();

		// Every Outbox record is reset, not only the failed ones, and each is rewritten even if
		// its flag was already clear.
		Enumeration e = outbox.listRecordIds(null, null).elements();
		MessageRecord m;
		while (e.hasMoreElements()) 
		{
		    final int recordId = ((Integer) e.nextElement()).intValue();
		    m = new MessageRecord(SendingStore.getInstance().getRecord(recordId));
		    m.failed = false;
		    SendingStore.getInstance().setRecord(recordId, m.serialize());
		}
		// sendAll starts its own thread and returns at once, so this task removes itself before
		// sending ends.
		SmsSender.getInstance().sendAll();
		TaskScheduler.removeTask(this);
	    }
	};

	TaskScheduler taskScheduler = TaskScheduler.getInstance();
	taskScheduler.addTask(sendAllTask);
    }
}
