/*
 * Keeps a multiple-choice contact list and the message text for a group send in static state.
 * openSelectMenu builds the list with SecureContactsScreen.openContacts and adds select-all,
 * deselect-all, invert and write commands. Those commands act on whatever getMenu returns, so each
 * call to openSelectMenu replaces the list they affect. WriteCommand reads and fills in the
 * message text.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public final  class SelectMenu  extends SecureContactsScreen {
	private static ContactListForm selectMenu;
	private static String messageText;
	private static ActionCommand selectAllCommand = new ActionCommand(LocaleStrings.translate("全部选择"), Command.OK, 1) { 
		public final void execute() {
			// getMenu() is null until openSelectMenu() has run, so these commands must only be
			// reachable from that form.
			for(int i=0;i<getMenu().size();i++){
				getMenu().setSelectedIndex(i, true);
			}			 
		}
	};
	private static ActionCommand deselectAllCommand = new ActionCommand(LocaleStrings.translate("全部取消"), Command.OK, 1) { 
		public final void execute() {
			for(int i=0;i<getMenu().size();i++){
				getMenu().setSelectedIndex(i, false);
			}			 
		}
	};
	private static ActionCommand invertSelectionCommand = new ActionCommand(LocaleStrings.translate("反向选择"), Command.OK, 1) { 
		public final void execute() {
			// Flips each entry, so two checked out of five become the other three.
			for(int i=0;i<getMenu().size();i++){
				if(getMenu().isSelected(i))
				{
					getMenu().setSelectedIndex(i, false);
				}
				else{
					getMenu().setSelectedIndex(i, true);
				}
			}			 
		}
	};
	/**
	 * Set in the static block because the WriteCommand constructor declares a checked exception.
	 */
	private static ActionCommand writeCommand;
	static {
		try {
			writeCommand = new WriteCommand(LocaleStrings.translate("写信息"), Command.OK, 1);
		} catch (Exception e) {
			// rethrow never returns; the throw only tells the compiler the block ends here.
			throw rethrow(e);
		}
	}
	
	public static ContactListForm openSelectMenu() {
		selectMenu=SecureContactsScreen.openContacts(List.MULTIPLE);		
		selectMenu.addCommand(selectAllCommand);
		selectMenu.addCommand(deselectAllCommand);
		selectMenu.addCommand(invertSelectionCommand);
		selectMenu.addCommand(writeCommand);
		return selectMenu;
	}	
	
	public static void setMessageText(String msg){
		messageText=msg;		
	}
	
	public static ContactListForm getMenu() {
		return selectMenu;
	}
	
	public static String getMessageText() {
		return messageText;
	}
	/**
	 * Same as setMessageText but returns the stored text.
	 */
	public static String assignMessageText(String msg){
		messageText=msg;
		return messageText;
		
	}

	// Rethrows a checked exception without wrapping it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception object propagates
		// unchanged.
		throw (T) thrown;
	}
	
}
