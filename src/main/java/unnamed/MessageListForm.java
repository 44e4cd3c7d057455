/*
 * Single shared implicit list screen for messages, filled from a MessageList given through
 * setSource. refresh schedules a one-shot task that empties the current list and then makes the
 * list built by the source the shared instance, so setSource must come first.
 */
package unnamed;

import javax.microedition.lcdui.List;

public final class MessageListForm extends CommandListScreen {
	private static MessageListForm instance;
	private static MessageList listSource;
	private NamedTask listFiller;

	public MessageListForm() {
		super("", List.IMPLICIT);
		this.listFiller = new NamedTask("listFiller") {
			public final synchronized void execute() throws Exception {
				MessageListForm.getCurrentInstance().deleteAll();
				MessageListForm.setInstance((MessageListForm) MessageListForm.getSource().getList());
				TaskScheduler.removeTask(this);
			}
		};
		this.setCommandListener(this);
	}

	public static MessageListForm getInstance() {
		if (instance == null) {
			instance = new MessageListForm();
		}
		// Every call strips the commands, so callers add their own afresh.
		instance.removeCommands();
		return instance;
	}

	public static void setSource(MessageList source) {
		listSource = source;
	}

	public final void refresh() {
		TaskScheduler.getInstance().addTask(this.listFiller);
	}

	public static MessageListForm getCurrentInstance() {
		return instance;
	}

	public static MessageListForm setInstance(MessageListForm contactList) {
		instance = contactList;
		return contactList;
	}

	public static MessageList getSource() {
		return listSource;
	}
}
