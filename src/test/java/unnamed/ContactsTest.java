/*
 * Tests of the secure contacts, run in name order against one app run and its record stores. Test
 * a makes two contacts by receiving messages from two numbers and renames one, b picks a contact
 * as compose's recipient, c group-sends one text to both contacts, and d starts a group send from
 * a stored message. Each test after a relies on the two contacts a leaves, and each first returns
 * to the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {

    @Before
    public void mainMenu() throws Exception {
        Phone.startAtMainMenu();
        AutoLockTimer.schedule(0);
    }

    @Test
    public void a_sendersBecomeContactsThatCanBeRenamed() throws Exception {
        Phone.receive("5551111", "from one");
        // Waits for the store's count, so the second message is only received after the first
        // sender is stored.
        Phone.waitUntil(() -> ContactListStore.getInstance().listRecordIds(null, null).size() == 1);
        Phone.receive("5552222", "from two");
        Phone.waitUntil(() -> ContactListStore.getInstance().listRecordIds(null, null).size() == 2);
        Phone.startAtMainMenu();
        Phone.open(2);
        // Main-menu entry 2 lists the contacts, the later sender first.
        Phone.waitUntil(() -> Phone.text().equals("5552222\n5551111\n"));
        Phone.open(1);
        Phone.waitFor(ContactEditForm.class);
        assertEquals("Phone:5551111\n", Phone.text());
        Phone.fill(0, "Alice");
        Phone.press("OK");
        assertEquals("Operation performed!", Phone.alert());
        // The test expects the renamed contact at the top, shown by its name.
        Phone.waitUntil(() -> Phone.text().equals("Alice\n5552222\n"));
        Phone.open(0);
        Phone.waitFor(ContactEditForm.class);
        // An empty name brings back the number as the contact's label, and the earlier order.
        Phone.fill(0, "");
        Phone.press("OK");
        Phone.alert();
        Phone.waitUntil(() -> Phone.text().equals("5552222\n5551111\n"));
        Phone.press("Back");
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void b_composeTakesTheRecipientFromTheContacts() throws Exception {
        Phone.compose("", "hello");
        Phone.press("Add from private contacts");
        Phone.waitFor(ContactListForm.class);
        Phone.select(1);
        Phone.press("Select");
        Phone.waitFor(ComposeManager.class);
        // Gives compose time to put the chosen number into its recipient field, item 1.
        Thread.sleep(300);
        assertEquals("5551111", Phone.field(1));
    }

    @Test
    public void c_multiSendingSendsTheTextToEachSelectedContact() throws Exception {
        Phone.compose("", "group hello");
        Phone.press("Multi-sending");
        // The list must hold both contacts before any command is pressed.
        Phone.waitUntil(() -> Phone.current() instanceof ContactListForm && ((List) Phone.current()).size() == 2);
        Phone.press("New message");
        assertTrue(Phone.current() instanceof ContactListForm);
        Phone.press("Select all");
        Phone.press("Select the others");
        // After Select all, Select the others inverts the selection, so entry 0 ends unselected.
        assertEquals(false, ((List) Phone.current()).isSelected(0));
        Phone.press("Select the others");
        Phone.press("Deselect all");
        assertEquals(false, ((List) Phone.current()).isSelected(1));
        Phone.press("Select all");
        Phone.press("New message");
        Phone.waitFor(GroupSendTextBox.class);
        assertEquals("group hello", ((TextBox) Phone.current()).getString());
        // pressAfterPause waits out the app's guard on early send commands.
        Phone.pressAfterPause("Send");
        assertEquals("Messages were encrypted and sent successfully!", Phone.alert());
        // One sent record for each of the two selected contacts.
        assertEquals(2, SentStore.getInstance().listRecordIds(null, null).size());
        // one binary message waits in the spool for each of the two other phones
        assertEquals(2, Phone.spool.list((dir, name) -> name.endsWith(".bin")).length);
    }

    @Test
    public void d_multiSendingFromABoxTakesTheMessagesText() throws Exception {
        Phone.open(1);
        Phone.waitUntil(() -> ((List) Phone.current()).size() == 2);
        Phone.select(0);
        Phone.press("Multi-sending");
        Phone.waitFor(ContactListForm.class);
        Phone.select(0);
        Phone.press("New message");
        Phone.waitFor(GroupSendTextBox.class);
        // The stored message's text is carried over; both messages received in test a begin with
        // "from ".
        assertTrue(((TextBox) Phone.current()).getString().startsWith("from "));
    }
}
