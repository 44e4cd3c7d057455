package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ContactList extends CommandListScreen {
	private static ContactList instance;
	private static MessageList listSource;
	private NamedTask listFiller;

	public ContactList() {
		super("", 3);
		this.listFiller = new NamedTask("listFiller") {
			public final synchronized void execute() throws Exception {
				((List) ContactList.getCurrentInstance()).deleteAll();
				ContactList.setInstance((ContactList) ContactList.getSource().getList());
				TaskScheduler.getInstance();
				TaskScheduler.removeTask(this);
			}
		};
		((Displayable) this).setCommandListener(this);
	}

	public static ContactList getInstance() {
		if (instance == null) {
			instance = new ContactList();
		}
		((CommandListScreen) instance).removeCommands();
		return instance;
	}

	public static void setSource(MessageList source) {
		listSource = source;
	}

	public final void refresh() {
		TaskScheduler.getInstance().addTask(this.listFiller);
	}

	public static ContactList getCurrentInstance() {
		return instance;
	}

	public static ContactList setInstance(ContactList contactList) {
		instance = contactList;
		return contactList;
	}

	public static MessageList getSource() {
		return listSource;
	}
}
