/*
 * Reacts to each record added to a watched record store by parsing it as a MessageRecord and
 * branching on body.type compared with 4. A type below 4 schedules the older-version prompt, which
 * offers yesOption (a SendOption). A type above 4 schedules the newer-version prompt, which offers
 * noOption. A type of exactly 4 schedules a one-off task that runs processRecord. The two prompt
 * tasks act only while the main menu is showing; then they delete the record and unregister
 * themselves, and until then they stay registered. Each arrival also starts a sound thread and a
 * vibration thread.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordArrivalListener implements RecordListener
{
    /**
     * store, recordId and currentRecord are overwritten on every arrival, so the prompt tasks act
     * on the most recent record, not the one that scheduled them.
     */
    private RecordStore store;
    private int recordId;
    private MessageRecord currentRecord;
    private NamedTask oldVersionTask;
    private NamedTask newVersionTask;
    private ActionCommand yesOption;
    private ActionCommand noOption;
    
    public RecordArrivalListener() {
        this.oldVersionTask = new NamedTask("taskOld") {
            public final void execute() throws Exception {
                if (Main.getCurrentShow() == MainMenu.getInstance()) {
                    final PromptDialog promptDialog = new PromptDialog();
                    promptDialog.setMessage(LocaleStrings.translate("\u5bf9\u65b9\u7684\u7248\u672c\u592a\u65e7\uff0c\u60a8\u65e0\u6cd5\u770b\u5230\u77ed\u4fe1\uff0c\u662f\u5426\u53d1\u77ed\u4fe1\u901a\u77e5\u5bf9\u65b9\u8fdb\u884c\u66f4\u65b0\uff1f"));
                    promptDialog.addCommand(RecordArrivalListener.this.yesOption);
                    Main.show(promptDialog);
                    // If deleteRecord throws, the exception leaves execute before removeTask runs.
                    // The newer-version task catches it instead and always removes itself.
                    RecordArrivalListener.this.store.deleteRecord(RecordArrivalListener.this.recordId);
                    TaskScheduler.removeTask(this);
                }
            }
        };
        this.newVersionTask = new NamedTask("taskNew") {
            public final void execute() {
                if (Main.getCurrentShow() == MainMenu.getInstance()) {
                    final PromptDialog promptDialog = new PromptDialog();
                    promptDialog.setMessage(LocaleStrings.translate("\u5bf9\u65b9\u7684\u7248\u672c\u8f83\u65b0\uff0c\u60a8\u65e0\u6cd5\u770b\u5230\u77ed\u4fe1\uff0c\u662f\u5426\u66f4\u65b0\u7a0b\u5e8f\uff1f"));
                    promptDialog.addCommand(RecordArrivalListener.this.noOption);
                    Main.show(promptDialog);
                    try {
                        RecordArrivalListener.this.store.deleteRecord(RecordArrivalListener.this.recordId);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    TaskScheduler.removeTask(this);
                }
            }
        };
        this.yesOption = new SendOption(this, LocaleStrings.translate("\u662f"), Command.OK, 1);
        this.noOption = new ConfirmOption(this, LocaleStrings.translate("\u662f"), Command.OK, 1);
    }
    
    public final void recordAdded(final RecordStore store, final int recordId) {
        this.store = store;
        this.recordId = recordId;
        try {
            this.currentRecord = new MessageRecord(this.store.getRecord(this.recordId));
            // For example, a record with type 3 gets the older-version prompt, type 5 the newer
            // one, and only type 4 is processed as a message.
            if (this.currentRecord.body.type < 4) {
                TaskScheduler.getInstance().addTask(this.oldVersionTask);
            }
            else if (this.currentRecord.body.type > 4) {
                TaskScheduler.getInstance().addTask(this.newVersionTask);
            }
            else {
                // The record is copied into a final local so that later arrivals, which overwrite
                // currentRecord, cannot change what this task processes.
                final MessageRecord arrived = this.currentRecord;
                TaskScheduler.getInstance().addTask(new NamedTask("messageNotify") {
                    public final void execute() {
                        processRecord(arrived);
                        TaskScheduler.removeTask(this);
                    }
                });
            }
            // The sound and vibration threads start for every parsed record, whatever its type.
            // Parse or record-store failures skip them through the catches below.
            new Thread() {
                public final void run() {
                    final MidiPlayer midiPlayer = new MidiPlayer();
                    midiPlayer.volume = AppConfig.getInstance().volume;
                    midiPlayer.play();
                }
            }.start();
            new Thread() {
                public final void run() {
                    if (AppConfig.getInstance().vibrate) {
                        // MIDP vibrate takes a duration in milliseconds, so this vibrates for two
                        // seconds.
                        Display.getDisplay(Main.getInstance()).vibrate(2000);
                    }
                }
            }.start();
        }
        catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
    
    private static void processRecord(final MessageRecord messageRecord) {
        final String sender = messageRecord.contact;
        // A sender with no stored contact is saved with the sender string as both name and phone,
        // so the contact list always holds an entry for it.
        if (ContactListStore.getInstance().findRecordId(sender) == -1) {
            final Contact contact = new Contact();
            contact.name = sender;
            contact.phone = sender;
            ContactListStore.getInstance().saveContact(contact);
        }
        TaskScheduler.getInstance().addTask(NewMessageChecker.getInstance());
        // The body data is decoded to find the name stored as lastSender, and saveConfig persists
        // it.
        final String name = MessageCodec.getInstance().decode(messageRecord.body.data).name;
        AppConfig.getInstance().lastSender = name;
        AppConfig.saveConfig();
    }
    
    public final void recordChanged(final RecordStore recordStore, final int recordId) {
    }
    
    public final void recordDeleted(final RecordStore recordStore, final int recordId) {
    }
    
    /**
     * Lets the older-version prompt's command reach the record that arrived.
     */
    public static MessageRecord getCurrentRecord(final RecordArrivalListener listener) {
        return listener.currentRecord;
    }
}
