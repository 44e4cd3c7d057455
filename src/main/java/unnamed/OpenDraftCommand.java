/*
 * Opens the selected draft in the compose screen and supplies its commands: a back command that
 * saves or discards through DraftSaveCommand, and a send command that queues the message. execute
 * stores the draft's record id in selectedIndex. The static getSelectedIndex exposes that id to
 * DraftSaveCommand and to the send command, so both write to or delete the same record.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Command;

public final class OpenDraftCommand
  extends ActionCommand
{
  public ActionCommand backCommand;
  public ActionCommand sendCommand;
  /**
   * Holds a store record id, not a list position.
   */
  private int selectedIndex;
  
  public OpenDraftCommand(String label, int commandType, int priority)
    throws Exception
  {
    super(label, commandType, priority);
    this.backCommand = new DraftSaveCommand(this, LocaleStrings.translate("返回"), Command.BACK, 1);
    this.sendCommand = new ActionCommand(LocaleStrings.translate("发送"), Command.OK, 1)
      {
        public void execute()
        {
          String recipient = ComposeManager.getInstance().getPhoneText();
          String content = ComposeManager.getInstance().getMessageText();
          // Both fields must be non-empty. Otherwise an alert is shown over the compose screen and
          // the draft is kept.
          if ((!content.equals("")) && (!recipient.equals("")))
          {
            MessageRecord record = new MessageRecord();
            record.body.type = 4;
            NameValuePair pair = new NameValuePair(recipient, content);
            byte[] data = MessageCodec.getInstance().encode(pair);
            record.body.data = data;
            record.contact = recipient;
            record.read = true;
            // The message is queued and sending is started before the draft is removed. This path
            // shows no screen itself.
            SendingStore.getInstance().addMessage(record);
            SmsSender.getInstance().sendAll();
            DraftsStore.getInstance().deleteRecord(OpenDraftCommand.getSelectedIndex(OpenDraftCommand.this));
            DraftBox.getListScreen().refresh();
            return;
          }
          TimeoutAlert.getInstance().setString(LocaleStrings.translate("收信人与信息不能为空！"));
          Main.showAlert(TimeoutAlert.getInstance(), ComposeManager.getInstance());
        }
      };
  }
  
  public final void execute()
    throws Exception
  {
    ComposeManager.open();
    ComposeManager.open();
    int index = DraftBox.getListScreen().getSelectedIndex();
    // Converts the list position to a record id, so later saves and deletes address the record
    // itself rather than its position.
    this.selectedIndex = DeleteMessageController.getMessageList().getRecordId(index);
    
    MessageRecord record = new MessageRecord(DraftsStore.getInstance().getRecord(this.selectedIndex));
    NameValuePair pair = MessageCodec.getInstance().decode(record.body.data);
    // A recipient stored as "0", meaning the draft was saved with no recipient, is shown as an
    // empty field.
    ComposeManager.getInstance().setPhone(pair.name.equals("0") ? "" : record.contact);
    ComposeManager.getInstance().setMessage(pair.value);
    // The compose screen's commands are replaced, so it offers the draft-specific back and send
    // commands.
    ComposeManager.getInstance().clearCommands();
    ComposeManager.getInstance().addCommand(this.backCommand);
    ComposeManager.getInstance().addCommand(this.sendCommand);
    ComposeManager.getInstance().addCommand(ComposeManager.getInstance().saveDraftCommand);
    ComposeManager.getInstance().addCommand(DeleteMessageController.deleteCommand);
    Main.show(ComposeManager.getInstance());
  }
  
  public static int getSelectedIndex(OpenDraftCommand command)
  {
    return command.selectedIndex;
  }
}
