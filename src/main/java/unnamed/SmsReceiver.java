package unnamed;

import com.jallaren.sms.Main;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

/**
 * Listens for incoming binary messages.
 * 
 * The <tt>SmsReceiver</tt> class uses a separate thread to open a message connection. It listens for incoming messages until the <tt>stop</tt> method is called or the connection cannot be opened.
 */
public final class SmsReceiver implements Runnable {
    private MessageConnection imc = null;
    private volatile boolean stopped;
    private Thread receiverThread;
    private String url;

    /**
     * Constructor.
     */
    public SmsReceiver(String url) {
	this.url = url;
    }

    /**
     * Starts the receiver thread. If the thread cannot be started, the application is destroyed.
     */
    public final void start() {
	// If the thread cannot be created or started, the whole application is shut down.
	stopped = false;
	try {
	    receiverThread = new Thread(this);
	    receiverThread.start();
	} catch (Exception e) {
	    Main.getInstance().destroyApp(true);
	}

    }

    /**
     * Continually listens for incoming messages by opening a connection and polling it. After a message is received, a task is handed to the Task Scheduler. Once finished, the task removes itself from the scheduler.
     */
    public final void run() {
	try {
	    // A failed open ends the thread without entering the receive loop.
	    imc = (MessageConnection) Connector.open(url);
	} catch (Exception e) {
	    imc = null;
	    return;
	}

	// receive blocks. stop closes the connection so a pending receive ends with an exception, and
	// the loop can then see the flag.
	while (!stopped)
	    receiveOne();
	closeConnection();
    }

    /**
     * Stops the receiver thread.
     */
    public final void stop() {
	stopped = true;
	closeConnection();
	receiverThread = null;
    }

    /**
     * Receives a single message. Errors while receiving are ignored.
     */
    private void receiveOne() {
	BinaryMessage msg = null;
	try {
	    // A message that is not binary fails the cast and is dropped like a receive error.
	    msg = (BinaryMessage) imc.receive();
	} catch (Exception e) {
	    msg = null;
	}

	if (msg != null) {
	    final String source = msg.getAddress();
	    final byte[] buffer = msg.getPayloadData();

	    handleMessage(source, buffer);
	}
    }

    /**
     * Saves a received message to a record store.
     */
    private void handleMessage(final String address, final byte[] data) {
	// Storing runs as a scheduled task, so this thread goes straight back to receiving.
	final NamedTask task = new NamedTask("received") {
	    private final String sender;
	    private final byte[] payload;

	    {
		this.sender = address;
		this.payload = data;
	    }

	    /**
	     * Creates an SMS record for the received message.
	     */
	    public final void execute() {
		final String number = sender.substring("sms://".length());
		final int index1 = number.indexOf(":");
		final int index2 = (index1 >= 0) ? index1 : number.length();
		final String contact = number.substring(0, index2);
		final MessageBody body = new MessageBody(payload);
		final MessageRecord record = new MessageRecord();
		final Date date = new Date();

		record.setTimestamp(date);
		record.contact = contact;
		record.read = false;
		record.body = body;
		final InboxStore inbox = InboxStore.getInstance();
		inbox.addMessage(record);
		// The task removes itself once the record is in the inbox.
		TaskScheduler.removeTask(this);
	    }
	};

	final TaskScheduler taskScheduler = TaskScheduler.getInstance();
	taskScheduler.addTask(task);
    }

    /**
     * Closes the current connection.
     */
    private void closeConnection() {
	try {
	    if (imc != null)
		imc.close();

	} catch (IOException e) 
	{
		e.printStackTrace();
	}
    }
}
