/*
 * End-to-end tests of sending, receiving and the message boxes, run in name order on one app run,
 * so each test's record counts build on the ones before: b leaves one sent and one inbox message,
 * c two drafts, d a second message, e a resent one, f two failed sends. Each test starts at the
 * main menu; send composes and waits out the send guard, count counts a store's records, and
 * deliverBodyOfType sends a raw message body as another app would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sends to this phone's own number, so each message sent also arrives here.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagingTest {

    @Before
    public void mainMenu() throws Exception {
        Phone.startAtMainMenu();
        AutoLockTimer.schedule(0);
    }

    private static void send(String to, String text) throws Exception {
        Phone.compose(to, text);
        Phone.pressAfterPause("Send");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
    }

    private static int count(RecordStoreHelper store) throws Exception {
        return store.listRecordIds(null, null).size();
    }

    /** Sends this phone a message body of the given format type, as another version would. */
    private static void deliverBodyOfType(int type) throws Exception {
        MessageBody body = new MessageBody();
        body.type = type;
        // Port 5001 is the binary port Phone.receive also sends to, so the app handles this as an
        // incoming secure message.
        MessageConnection connection = (MessageConnection) Connector.open("sms://" + Phone.NUMBER + ":5001");
        BinaryMessage message = (BinaryMessage) connection.newMessage(MessageConnection.BINARY_MESSAGE);
        message.setPayloadData(body.toBytes());
        connection.send(message);
        connection.close();
    }

    @Test
    public void a_aNewerVersionsMessageIsNamedAndRemoved() throws Exception {
        // Type 5 is above the 4 that secure messages carry, so the app names it as from a newer
        // version; after No nothing is stored in the inbox.
        deliverBodyOfType(5);
        Phone.waitFor(PromptDialog.class);
        assertTrue(Phone.text().startsWith("This message came from a newer version"));
        Phone.press("No");
        Phone.waitFor(MainMenu.class);
        assertEquals(0, count(InboxStore.getInstance()));
    }

    /**
     * Runs after a_aNewerVersionsMessageIsNamedAndRemoved, since capital N sorts before lowercase
     * n.
     */
    @Test
    public void a_anOlderVersionsMessageOffersTheUpgradeText() throws Exception {
        int inbox = count(InboxStore.getInstance());
        // Type 3, below 4, draws an offer to send the sender the upgrade text; Yes sends it as a
        // plain text message ending with the server URL from settings.
        deliverBodyOfType(3);
        Phone.waitFor(PromptDialog.class);
        Phone.press("Yes");
        assertEquals("Send success!", Phone.alert());
        // the first text message of this phone's run goes to the sender, without a port
        assertTrue(Phone.textMessages().startsWith("SMS from=" + Phone.NUMBER + " to=" + Phone.NUMBER + " port=none"));
        assertTrue(Phone.textMessages().contains("please update your program! Thank you!" + SettingsStore.getInstance().serverUrl));
        // The older message is not kept in the inbox either.
        assertEquals(inbox, count(InboxStore.getInstance()));
    }

    @Test
    public void b_composeChecksThenSendsEncryptedAndTheMessageArrives() throws Exception {
        Phone.compose("", "");
        Phone.pressAfterPause("Send");
        // An empty recipient and text are refused before anything is sent, and compose stays on
        // screen.
        assertEquals("Reciever or message is null!", Phone.alert());
        Phone.waitFor(ComposeManager.class);
        // A recipient with a letter in it is rejected as badly formed.
        Phone.fill(1, "55a1");
        Phone.fill(2, "hi");
        Phone.pressAfterPause("Send");
        assertEquals("Invalid receiver format!", Phone.alert());

        Phone.startAtMainMenu();
        // Counts text messages already sent to this number: split yields one more piece than there
        // are matches, so two earlier messages give three pieces.
        int texts = Phone.textMessages().split(" to=" + Phone.NUMBER + " ").length;
        send(Phone.NUMBER, "hi \u4F60\u597D");
        assertEquals(1, count(SentStore.getInstance()));
        // After success the message is in the sent store and none is left in the sending store.
        assertEquals(0, count(SendingStore.getInstance()));
        // the recipient was no secure contact yet, so it also got the help text
        assertEquals(texts + 1, Phone.textMessages().split(" to=" + Phone.NUMBER + " ").length);

        // The main menu then shows a notice for the message that arrived from this send.
        Phone.waitUntil(() -> Phone.text().equals("1 new message\n"));
        int id = ((Integer) InboxStore.getInstance().listRecordIds(null, null).firstElement()).intValue();
        MessageRecord received = new MessageRecord(InboxStore.getInstance().getRecord(id));
        assertEquals(4, received.body.type);
        // The sender, this same number, became contact record 1.
        assertEquals(Phone.NUMBER, ContactListStore.getInstance().getContact(1).phone);
        Phone.press("View");
        Phone.waitUntil(() -> Phone.text().equals("hi \u4F60\u597D\n"));
        Phone.press("Back");
        Phone.waitFor(MainMenu.class);
        // The test expects the inbox label as unread/total, here 0 of 1 after viewing, and the
        // sent label as the sent count.
        Phone.waitUntil(() -> Phone.text().contains("Inbox (0/1)") && Phone.text().contains("Sent (1)"));

        Phone.open(0);
        Phone.waitFor(ComposeManager.class);
        // Form item 0 is a choice of recent recipients with this number at entry 1; choosing it
        // fills the recipient field, item 1.
        ChoiceGroup recent = (ChoiceGroup) ((Form) Phone.current()).get(0);
        assertEquals(Phone.NUMBER, recent.getString(1));
        recent.setSelectedIndex(1, true);
        Phone.waitUntil(() -> Phone.field(1).equals(Phone.NUMBER));
    }

    @Test
    public void c_composeSavesDraftsAndBackAsks() throws Exception {
        Phone.compose("5551111", "draft one");
        Phone.press("Save to Drafts");
        assertEquals("Message saved!", Phone.alert());
        Phone.startAtMainMenu();
        Phone.compose("", "draft two");
        Phone.press("Back");
        // Back on a compose form with text asks whether to save; Yes saves a draft with an empty
        // recipient.
        Phone.waitFor(PromptDialog.class);
        Phone.press("Yes");
        assertEquals("Message saved!", Phone.alert());
        Phone.startAtMainMenu();
        Phone.compose("5552222", "dropped");
        Phone.press("Back");
        Phone.waitFor(PromptDialog.class);
        Phone.press("No");
        Phone.waitFor(MainMenu.class);
        // No drops the text, and the shared compose form is left empty.
        assertEquals("", ComposeManager.getInstance().getMessageText());
        assertEquals(2, count(DraftsStore.getInstance()));
        Phone.waitUntil(() -> Phone.text().contains("Drafts (2)"));
    }

    @Test
    public void d_inboxListsUnreadFirstAndOpensRepliesForwardsAndDeletes() throws Exception {
        // Adds a second, unread message next to the read one from test b.
        send(Phone.NUMBER, "second");
        Phone.startAtMainMenu();
        Phone.waitUntil(() -> Phone.text().contains("Inbox (1/2)"));
        Phone.open(1);
        // The test expects unread entries marked with a leading * and read ones with a space, the
        // new message first.
        Phone.waitUntil(() -> Phone.text().equals("*" + Phone.NUMBER + "\n " + Phone.NUMBER + "\n"));
        Phone.open(0);
        Phone.waitUntil(() -> Phone.text().equals("second\n"));
        Phone.press("Back");
        Phone.waitUntil(() -> Phone.text().equals(" " + Phone.NUMBER + "\n " + Phone.NUMBER + "\n"));

        Phone.select(0);
        // Reply fills only the recipient, with the sender.
        Phone.press("Reply");
        Phone.waitFor(ComposeManager.class);
        assertEquals(Phone.NUMBER, Phone.field(1));
        assertEquals("", Phone.field(2));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.select(1);
        // Forward fills only the text, here that of the older message, entry 1.
        Phone.press("Forward");
        Phone.waitFor(ComposeManager.class);
        assertEquals("", Phone.field(1));
        assertEquals("hi \u4F60\u597D", Phone.field(2));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.select(1);
        Phone.press("Message details");
        Phone.waitUntil(() -> Phone.text().startsWith("From:" + Phone.NUMBER + "\nState:read\n"));
        Phone.press("Back");

        Phone.waitFor(MessageListForm.class);
        Phone.press("Delete");
        Phone.waitFor(PromptDialog.class);
        // Yes deletes the selected entry, leaving one record.
        Phone.press("Yes");
        assertEquals("Message deleted!", Phone.alert());
        assertEquals(1, count(InboxStore.getInstance()));
        Phone.waitFor(MessageListForm.class);
        Phone.press("Delete all");
        Phone.waitFor(PromptDialog.class);
        Phone.press("Yes");
        assertEquals("All messages deleted!", Phone.alert());
        assertEquals(0, count(InboxStore.getInstance()));
    }

    @Test
    public void e_sentBoxOpensShowsDetailsAndResends() throws Exception {
        // Main-menu entry 4 is the sent box, holding the sends of tests b and d, newest first.
        Phone.open(4);
        Phone.waitUntil(() -> Phone.text().equals(" " + Phone.NUMBER + "\n " + Phone.NUMBER + "\n"));
        Phone.open(0);
        Phone.waitUntil(() -> Phone.text().equals("second\n"));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.press("Message details");
        Phone.waitUntil(() -> Phone.text().startsWith("To:" + Phone.NUMBER + "\nTime:"));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        // Resending the selected message adds a third sent record.
        Phone.pressAfterPause("Resend");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        assertEquals(3, count(SentStore.getInstance()));
    }

    @Test
    public void f_failedSendsShowUnderFailedAndSendAgain() throws Exception {
        // Points the spool property at a plain file rather than a folder, so the next two sends
        // fail; the saved value is put back afterwards.
        String spool = System.getProperty("sms.spool");
        System.setProperty("sms.spool", File.createTempFile("no-spool", "").getPath());
        Phone.compose("5554444", "fails first");
        Phone.pressAfterPause("Send");
        assertEquals("Send failure! Please check your cell phone!", Phone.alert());
        Phone.startAtMainMenu();
        Phone.compose("5555555", "fails too");
        Phone.pressAfterPause("Send");
        Phone.alert();
        System.setProperty("sms.spool", spool);
        // Failed sends stay in the sending store, flagged as failed.
        assertTrue(new MessageRecord(SendingStore.getInstance().getRecord(1)).failed);

        Phone.startAtMainMenu();
        Phone.waitUntil(() -> Phone.text().contains("Failed (2)"));
        Phone.open(3);
        // The failed box, main-menu entry 3, lists the later failure first.
        Phone.waitUntil(() -> Phone.text().equals(" 5555555\n 5554444\n"));
        Phone.open(1);
        Phone.waitUntil(() -> Phone.text().equals("fails first\n"));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.select(1);
        Phone.press("Message details");
        Phone.waitUntil(() -> Phone.text().startsWith("To:5554444\n"));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.select(1);
        // With the spool back, sending the selected record succeeds and leaves one in the sending
        // store; Send all then sends the other.
        Phone.pressAfterPause("Send");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        assertEquals(1, count(SendingStore.getInstance()));
        Phone.waitFor(MessageListForm.class);
        Phone.pressAfterPause("Send all");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        assertEquals(0, count(SendingStore.getInstance()));
    }

    @Test
    public void g_draftsOpenIntoComposeAndSend() throws Exception {
        Phone.compose("5557777", "short-lived");
        Phone.press("Save to Drafts");
        Phone.alert();
        Phone.startAtMainMenu();
        // Main-menu entry 5 is the drafts box: the new draft, the one saved without recipient, and
        // the one for 5551111.
        Phone.open(5);
        Phone.waitUntil(() -> Phone.text().equals(" 5557777\n UnKnown\n 5551111\n"));
        Phone.open(0);
        Phone.waitFor(ComposeManager.class);
        Phone.fill(1, "");
        Phone.fill(2, "");
        Phone.press("Back");
        // Leaving a draft emptied of recipient and text deletes it instead of asking.
        assertEquals("Message deleted!", Phone.alert());

        Phone.waitUntil(() -> Phone.text().equals(" UnKnown\n 5551111\n"));
        Phone.select(1);
        Phone.press("Message details");
        Phone.waitUntil(() -> Phone.text().startsWith("To:5551111\nTime:"));
        Phone.press("Back");
        Phone.waitFor(MessageListForm.class);
        Phone.waitUntil(() -> Phone.text().equals(" UnKnown\n 5551111\n"));
        Phone.open(0);
        Phone.waitFor(ComposeManager.class);
        assertEquals("", Phone.field(1));
        // The draft without recipient opens with its text and an empty recipient field.
        assertEquals("draft two", Phone.field(2));
        Phone.fill(2, "draft two edited");
        Phone.press("Back");
        Phone.waitFor(PromptDialog.class);
        Phone.press("Yes");
        assertEquals("Message saved!", Phone.alert());
        // Saving the edited draft replaces it rather than adding one, so the count stays two.
        assertEquals(2, count(DraftsStore.getInstance()));

        // send all leaves the draft without a recipient
        Phone.waitFor(MessageListForm.class);
        Phone.pressAfterPause("Send all");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        // Only the draft to 5551111 was sent and removed.
        assertEquals(1, count(DraftsStore.getInstance()));

        Phone.startAtMainMenu();
        Phone.open(5);
        Phone.waitUntil(() -> Phone.text().equals(" UnKnown\n"));
        Phone.open(0);
        Phone.waitFor(ComposeManager.class);
        assertEquals("draft two edited", Phone.field(2));
        Phone.fill(1, "5553333");
        Phone.pressAfterPause("Send");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        // Sending from an opened draft removes it from the drafts store.
        assertEquals(0, count(DraftsStore.getInstance()));
    }

    @Test
    public void h_recommendSendsTheSignedTextAndKeepsTheSignature() throws Exception {
        Phone.press("Recommend");
        Phone.waitFor(RecommendForm.class);
        Phone.press("Send");
        // Send with no phone number is refused and the form stays.
        assertEquals("Phone is null!", Phone.alert());
        Phone.waitFor(RecommendForm.class);
        Phone.fill(0, "5556666");
        Phone.fill(1, "Bob");
        // Item 2 comes filled with a comment that the sent message must carry.
        String comment = Phone.field(2);
        Phone.press("Send");
        assertEquals("Send success!", Phone.alert());
        String sent = Phone.textMessages();
        // Expects one text message to 5556666 without a port, reading the given name, the
        // recommend wording, then the comment followed by the server URL.
        assertTrue(sent, sent.matches("(?s).* to=5556666 port=none type=text time=\\d+\nBob recommend you the [^:\n]+: "
                + Pattern.quote(comment + SettingsStore.getInstance().serverUrl) + "\n.*"));
        // The name entered is saved as the config's signature.
        assertEquals("Bob", Phone.savedConfig().signature);
        // No binary message went to that number's secure port.
        assertFalse(Phone.textMessages().contains("to=5556666 port=5001"));
    }
}
