/*
 * Handles leaving a draft that is being edited. It compares the compose screen's current recipient
 * and text with the values the draft was opened with, then deletes the draft, returns to the list,
 * or asks whether to save. Saving and deleting use the record id held by the owning
 * OpenDraftCommand, so that command's execute must have run first. The yes and no commands are
 * built once per instance and attached to a new PromptDialog each time a change is found.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class DraftSaveCommand
  extends ActionCommand
{
  private ActionCommand yesCommand;
  private ActionCommand noCommand;
  private final OpenDraftCommand owner;
  
  public DraftSaveCommand(OpenDraftCommand owner, String label, int commandType, int priority)
  {
    super(label, commandType, priority);this.yesCommand = new ActionCommand(LocaleStrings.translate("是"), Command.OK, 1)
    {
      public void execute()
      {
        TimeoutAlert alert = null;
        Displayable disp = null;
        
       // An invalid recipient keeps the user on the compose screen with an alert instead of
       // saving.
       if  (ComposeManager.isPhoneValid())
        {
          String recipient = ComposeManager.getInstance().getPhoneText();
          String content = ComposeManager.getInstance().getMessageText();
          DraftBox.getListScreen().refresh();
          MessageRecord record = new MessageRecord();
          record.body.type = 4;
          
          // An empty recipient is stored as "0". OpenDraftCommand shows it as an empty field when
          // the draft is reopened, and SendAllDraftsCommand skips such drafts.
          recipient = recipient.equals("") ? "0" : recipient;
          NameValuePair pair = new NameValuePair(recipient, content);
          byte[] data = MessageCodec.getInstance().encode(pair);
          record.body.data = data;
          record.contact = recipient;
          record.read = true;
          record.setTimestamp(new Date());
          
          // Overwrites the record id OpenDraftCommand read, with a fresh timestamp.
          DraftsStore.getInstance().setRecord(OpenDraftCommand.getSelectedIndex(DraftSaveCommand.this.owner), record.serialize());
          
          TimeoutAlert.getInstance().setString(LocaleStrings.translate("保存成功！"));
          // The list is refreshed again after the write so that it shows the updated entry.
          DraftBox.getListScreen().refresh();
          alert = TimeoutAlert.getInstance();
          disp = DraftBox.getListScreen();
        }
        else
        {
          TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人格式不正确！"));
          alert = TimeoutAlert.getInstance();
          disp = ComposeManager.getInstance();
        }
        
        Main.showAlert(alert, disp);
      }
    };
    this.noCommand = new ActionCommand(LocaleStrings.translate("否"), Command.BACK, 1)
    {
      public void execute()
      {
        Main.show(DraftBox.getListScreen());
      }
    };
    
    this.owner = owner;
  }
  
  public final void execute()
  {
    Displayable disp = null;
    
    String recipient = ComposeManager.getInstance().getPhoneText();
    String content = ComposeManager.getInstance().getMessageText();
    // Case one: both fields are cleared. If the draft had any original content, clearing
    // everything deletes the draft. If the draft was already empty, nothing is written and the
    // list is shown.
    if ((content.equals("")) && (recipient.equals("")))
    {
      DraftBox.getListScreen().refresh();
      if ((!ComposeManager.getInstance().originalMessage.equals("")) || (!ComposeManager.getInstance().originalPhone.equals("")))
      {
        TimeoutAlert.getInstance().setString(LocaleStrings.translate("信息已删除！"));
        // Deletion shows its own alert and returns early, skipping the final Main.show.
        DraftsStore.getInstance().deleteRecord(OpenDraftCommand.getSelectedIndex(this.owner));
        
        DraftBox.getListScreen().refresh();
        disp = DraftBox.getListScreen();
        
        Main.showAlert(TimeoutAlert.getInstance(), disp);
        return;
      }
      
      disp = DraftBox.getListScreen();
    }
    else if ((recipient.equals(ComposeManager.getInstance().originalPhone)) && (content.equals(ComposeManager.getInstance().originalMessage)))
    {
      // Case two: an unchanged recipient and text go straight back to the list without writing.
      disp = DraftBox.getListScreen();
    }
    else
    {
      // Case three: any other difference from the originals opens a dialog asking whether to save.
      PromptDialog dialog = new PromptDialog();
      
      dialog.setMessage(LocaleStrings.translate("信息已被修改，是否进行保存？"));
      // The dialog's own commands are cleared, so only this command's yes and no are offered.
      dialog.clearCommands();
      dialog.addCommand(this.yesCommand);
      dialog.addCommand(this.noCommand);
      disp = dialog;
    }
    Main.show(disp);
  }
}
