/*
 * When at least one entry in the select menu's list is checked, opens the group-send text box
 * filled with the shared message text and adds a send command to it; with none checked it does
 * nothing.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class WriteCommand extends ActionCommand {
	private ActionCommand sendCommand;
    
	public WriteCommand(String name, int commandType, int priority) throws Exception {
        super(name, commandType, priority);
        // The send action is given this command as its first argument.
        sendCommand = new WriteAction(this, LocaleStrings.translate("发送"), Command.OK, 1);
    }

    public final void execute() {
    	boolean selectedFlag=false;
       // Scans every entry even after a match; one checked entry is enough.
       for(int i=0;i<SelectMenu.getMenu().size();i++){
    	   if(SelectMenu.getMenu().isSelected(i)){
    		   selectedFlag=true;
    	   }
       }
       if(selectedFlag){
    	   // A null text is stored as an empty string so the box never gets null.
    	   if(SelectMenu.getMessageText()==null)
    		   SelectMenu.assignMessageText("");
    	   GroupSendTextBox.show().setString(SelectMenu.getMessageText());
    	   GroupSendTextBox.show().setTitle(LocaleStrings.translate("写信息"));
    	   // Adding a command already on the screen has no effect, so repeated opens do not
    	   // duplicate it.
    	   GroupSendTextBox.show().addCommand(sendCommand);
    	   
    	   Main.show(GroupSendTextBox.show());
       }
    }
 
}
