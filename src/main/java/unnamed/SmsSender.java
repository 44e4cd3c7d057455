package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

/**
 * Encapsulates a task for sending short messages stored in the Outbox's record store.
 */
public final class SmsSender {
    private static SmsSender instance;
    /**
     * These statics are shared by every send run and are overwritten for each message.
     */
    private static Displayable currentDisplay;
    private static MessageRecord currentRecord;
    private static int currentId;
    public SendingStore outbox;
    public Vector pendingIds;
    public Enumeration idEnumeration;

    /**
     * Returns a single instance of this class and remembers the screen currently shown.
     */
    public static synchronized SmsSender getInstance() 
    {
	if (instance == null)
	    instance = new SmsSender();

	// Every call replaces the remembered screen with the one shown now, and that screen is what
	// sending returns to.
	currentDisplay = Main.getCurrentShow();
	return instance;
    }

    /**
     * Enumerates the Outbox's pending messages and dispatches each one to its recipient.
     * 
     * Once a message has successfully reached its destination, it removes this message from the Outbox's record store. Otherwise, it sets that message's record to the error state.
     */
    public final void sendAll() 
    {
	final ProgressScreen progressScreen = ProgressScreen.getInstance();
	progressScreen.setProgressLabel(LocaleStrings.translate("发送中"));
	Main.show(ProgressScreen.getInstance());

	outbox = SendingStore.getInstance();
	try {
	    // The id list is fixed before the thread starts, so records added later are not sent in
	    // this run.
	    final RecordFlagFilter filter = new RecordFlagFilter(false);
	    pendingIds = outbox.listRecordIds(filter, null);
	    final Thread thread = new Thread() {
		/**
		 * Sends each pending message. After the first failure, the app posts an alert and marks the remaining messages as failed without sending them. Finally, the screen that was current when sending started is refreshed or replaced and shown again.
		 */
		public final void run() 
		{
		    // Shown as the position of the message being sent. It advances only after a fully
		    // handled send, and -1 marks a failure.
		    int count = 1;
		    idEnumeration = pendingIds.elements();
		    while (idEnumeration.hasMoreElements()) 
		    {
			int recordId = 0;

			try {
			    recordId = ((Integer) idEnumeration.nextElement()).intValue();

			    SmsSender.setCurrentId(recordId);
			    SmsSender.setCurrentRecord(null);
			    SmsSender.setCurrentRecord(new MessageRecord(outbox.getRecord(SmsSender.getCurrentId())));

			    final int size = pendingIds.size();
			    ProgressScreen.getInstance().setProgressLabel(LocaleStrings.translate("发送中") + " (" + count + "/" + size + ")");

			    SmsSender.getCurrentRecord().body.type = 4;

			    final AppConfig data = AppConfig.getInstance();
			    data.settings.control(1, 0);
			    AppConfig.saveConfig();
			    // An exception from either send lands in the outer catch, which marks this record
			    // failed and stops the loop.
			    SmsSendThread.send(SmsSender.getCurrentRecord().contact, SmsSender.getCurrentRecord().body.toBytes());
			    SmsSender.sendMessage(SmsSender.getCurrentRecord());

			    // Errors while moving a sent record out of the Outbox are swallowed. They do not
			    // mark it failed, but count is not advanced.
			    try {
				outbox.deleteRecord(SmsSender.getCurrentId());
				final RecentContact recent = new RecentContact();
				recent.number = SmsSender.getCurrentRecord().contact;
				recent.timestamp = new Date().getTime();
				recent.type = 1;
				final RecentContactStore recentStore = RecentContactStore.getInstance();
				recentStore.addRecent(recent);

				SmsSender.getCurrentRecord().read = true;
				SmsSender.getCurrentRecord().setTimestamp(new Date());

				final SentStore sentStore = SentStore.getInstance();
				sentStore.addMessage(SmsSender.getCurrentRecord());

				count++;
			    } catch (Exception e) {
			    }

			} catch (Exception e) 
			{
			    // A record that could not be read is left as it is.
			    if (SmsSender.getCurrentRecord() != null) {
				SmsSender.getCurrentRecord().failed = true;
				SmsSender.getCurrentRecord().setTimestamp(new Date());
				SendingStore.getInstance().setRecord(SmsSender.getCurrentId(), SmsSender.getCurrentRecord().serialize());
			    }

			    final AppConfig counterData = AppConfig.getInstance();
			    counterData.settings.control(9, 0);
			    AppConfig.saveConfig();

			    final TimeoutAlert timeoutAlert = TimeoutAlert.getInstance();
			    timeoutAlert.setString(LocaleStrings.translate("发送失败！请检查您的手机是否可以正常发送短信！"));
			    Main.showAlert(TimeoutAlert.getInstance(), getDefaultDisplay());

			    count = -1;
			    // Leaves the remaining ids in the enumeration for the loop below.
			    break;
			}
		    } 

		    // Marks every message left after a failure as failed without sending it. After a clean
		    // run, the enumeration is already exhausted.
		    while (idEnumeration.hasMoreElements()) 
		    {
			SmsSender.setCurrentId(((Integer) idEnumeration.nextElement()).intValue());
			try {
			    SmsSender.setCurrentRecord(new MessageRecord(outbox.getRecord(SmsSender.getCurrentId())));

			    SmsSender.getCurrentRecord().failed = true;
			    SmsSender.getCurrentRecord().setTimestamp(new Date());
			    SendingStore.getInstance().setRecord(SmsSender.getCurrentId(), SmsSender.getCurrentRecord().serialize());
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }

		    // Runs only when no send failed; after a failure, the failure alert has already been
		    // shown.
		    if (count != -1) 
		    {
			if (getCurrentDisplay() != null) 
			{
			    // Forgetting a compose form or text box makes getDisplay fall back to the main
			    // menu.
			    if (getCurrentDisplay().getTitle().equals(LocaleStrings.translate("写信息")) && getCurrentDisplay() instanceof BaseForm) 
			    {
				setCurrentDisplay(null);
			    } else if (getCurrentDisplay() instanceof DebouncedTextBox) 
			    {
				setCurrentDisplay(null);
			    } else if (getCurrentDisplay() instanceof MessageListForm) 
			    {
				((MessageListForm) getCurrentDisplay()).refresh();
			    } else if (getCurrentDisplay() instanceof MessageForm) 
			    {
				// For an open message, the list it returns to is refreshed and becomes the screen
				// to show.
				final Displayable returnScreen = MessageForm.getSharedInstance().getReturnScreen();
				if (returnScreen instanceof MessageListForm) 
				{
				    ((MessageListForm) returnScreen).refresh();
				    setCurrentDisplay(returnScreen);
				}
			    }

			}

			// count is still 1 only when nothing was sent, as with an empty Outbox. Two successful
			// sends leave it at 3.
			if (count != 1) 
			{
			    TimeoutAlert alert = TimeoutAlert.getInstance();
			    alert.setString(LocaleStrings.translate("短信在本机加密并发送成功！"));
			    Main.showAlert(TimeoutAlert.getInstance(), getDefaultDisplay());
			} else {
			    Main.show(getDefaultDisplay());
			}
		    }
		}
	    };
	    thread.start();
	} catch (Exception e) {
	}
    }

    /**
     * Sends the configured follow-up text to a recipient that is not found in the name list.
     */
    public static void sendMessage(MessageRecord rec) 
    {
	System.out.println(rec.contact);
	// -1 means the recipient is not in the name list; only such recipients get the help URL as a
	// second message.
	final int index = ContactListStore.getInstance().findRecordId(rec.contact);
	if (index == -1) 
	{
	    final String sig = AppConfig.getInstance().signature;
	    if (sig.equals(""))
		LocaleStrings.translate("您的朋友");

	    try {
		// Failures here are printed and swallowed, so they never mark the main message failed.
		SmsSendThread.send(rec.contact, SettingsStore.getInstance().helpUrl);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Returns the remembered screen, or the main menu if there is none.
     */
    private static Displayable getDefaultDisplay() 
    {
	if (currentDisplay != null) 
	    return currentDisplay;

	return MainMenu.getInstance();

    }

    /**
     * Sets the id of the record being processed.
     */
    public static int setCurrentId(int i) 
    {
	currentId = i;
	return i;
    }

    /**
     * Sets the record being processed.
     */
    public static MessageRecord setCurrentRecord(MessageRecord rec) 
    {
	currentRecord = rec;
	return rec;
    }

    /**
     * Returns the id of the record being processed.
     */
    public static int getCurrentId() 
    {
	return currentId;
    }

    /**
     * Returns the record being processed.
     */
    public static MessageRecord getCurrentRecord() 
    {
	return currentRecord;
    }

    /**
     * Returns the remembered screen.
     */
    public static Displayable getCurrentDisplay() 
    {
	return currentDisplay;
    }

    /**
     * Sets the remembered screen to the specified value.
     * 
     * @param dialog
     *            screen to remember.
     */
    public static Displayable setCurrentDisplay(Displayable dialog) 
    {
	currentDisplay = dialog;
	return dialog;
    }

}
