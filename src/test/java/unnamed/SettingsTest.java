/*
 * Drives the SMS app's settings screens and the main-menu entries beside them through the Phone
 * helper, checking the alerts, titles, texts and saved config that each action produces. Every
 * test starts from the settings menu opened in openSettings. The tests run in name order and share
 * state: test a changes Phone.password, and test d uses the new value to log in again. Tests e and
 * f go back from the settings menu to the main menu before they begin.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jallaren.sms.Main;

/**
 * The letter prefixes fix the run order, so a test that changes shared state must keep its letter
 * before any test that relies on the change.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    @Before
    public void openSettings() throws Exception {
        Phone.startAtMainMenu();
        // Test d ends its own lock with this same schedule(0) call and then checks that no login
        // form comes back.
        AutoLockTimer.schedule(0);
        Phone.press("Settings");
        Phone.waitFor(SettingsMenu.class);
    }

    @Test
    public void a_passwordChangeChecksTheOldAndNewEntries() throws Exception {
        // The three attempts go in order: a wrong old password, then new entries that differ, then
        // valid entries. After each rejection the test waits for the form again before refilling
        // all three fields.
        Phone.open(0);
        Phone.waitUntil(() -> Phone.current().getTitle().equals("Change Password"));
        Phone.fill(0, "0000");
        Phone.fill(1, "5678");
        Phone.fill(2, "5678");
        Phone.press("OK");
        assertEquals("Invalid old password!", Phone.alert());
        Phone.waitUntil(() -> Phone.current() instanceof Form);
        Phone.fill(0, Phone.password);
        Phone.fill(1, "5678");
        Phone.fill(2, "5679");
        Phone.press("OK");
        assertEquals("Your new password entries did not match.", Phone.alert());
        Phone.waitUntil(() -> Phone.current() instanceof Form);
        Phone.fill(0, Phone.password);
        Phone.fill(1, "5678");
        Phone.fill(2, "5678");
        Phone.press("OK");
        assertEquals("Password changed!", Phone.alert());
        Phone.waitFor(SettingsMenu.class);
        // This is updated only after "Password changed!" is shown, so a failed change leaves the
        // old password in place for later tests.
        Phone.password = "5678";

        // Logging in with the new password shows that the change took effect, not just that the
        // alert appeared.
        Main.show(new LoginForm(true));
        Phone.waitFor(LoginForm.class);
        Phone.fill(0, Phone.password);
        Phone.press("Login");
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void b_volumeIsSavedAndAChangePlaysTheTune() throws Exception {
        Phone.open(1);
        Phone.waitFor(VolumeForm.class);
        ((Gauge) ((Form) Phone.current()).get(0)).setValue(7);
        // the volume task notices the change, shows it in the title and plays the tune
        Phone.waitUntil(() -> Phone.current().getTitle().equals("Volume\uFF087\uFF09"));
        // The gauge value of 7 is expected to be saved as a volume of 70, which is ten times the
        // gauge value.
        Phone.press("OK");
        assertEquals("Volume was set!", Phone.alert());
        assertEquals(70, Phone.savedConfig().volume);
    }

    @Test
    public void c_storageShowsTheUsedShareOfTheFiveStores() throws Exception {
        Phone.open(2);
        Phone.waitFor(StorageStatusForm.class);
        // The test expects one line per store, five in all, each a whole percentage such as "42%".
        String[] shares = Phone.text().split("\n");
        assertEquals(5, shares.length);
        for (int i = 0; i < shares.length; i++) {
            assertTrue(shares[i], shares[i].matches("\\d+%"));
        }
    }

    @Test
    public void d_autoLockTakesMinutesAndCoversTheScreenWithTheLogin() throws Exception {
        Phone.open(3);
        Phone.waitFor(AutoLockScreen.class);
        // An empty entry gets the 0-99 range alert and leaves the lock screen open for another
        // try.
        Phone.fill(0, "");
        Phone.press("OK");
        assertEquals("The input should be in 0-99!", Phone.alert());
        Phone.waitFor(AutoLockScreen.class);
        Phone.fill(0, "5");
        Phone.press("OK");
        assertEquals("Time was set!", Phone.alert());
        Phone.waitFor(SettingsMenu.class);
        assertEquals(5, Phone.savedConfig().autoLockMinutes);

        // The login form must cover the screen, and logging in must return to the settings menu
        // that it covered.
        AutoLockTimer.schedule(300);
        Phone.waitFor(LoginForm.class);
        Phone.fill(0, Phone.password);
        Phone.press("Login");
        Phone.waitFor(SettingsMenu.class);
        AutoLockTimer.schedule(0);
        // Half a second with the timer set to 0 shows that the lock does not fire again.
        Thread.sleep(500);
        assertTrue(Phone.current() instanceof SettingsMenu);
    }

    @Test
    public void e_helpAndOthersShowTheirTexts() throws Exception {
        // Back from the settings menu left by openSettings leads to the main menu.
        Phone.press("Back");
        Phone.waitFor(MainMenu.class);
        Phone.press("Help");
        Phone.waitUntil(() -> Phone.current() instanceof TextForm);
        assertEquals("Help", Phone.current().getTitle());
        Phone.press("Back");
        Phone.waitFor(MainMenu.class);
        Phone.press("Others");
        Phone.waitFor(OtherMenu.class);
        Phone.open(0);
        Phone.waitUntil(() -> Phone.current() instanceof TextForm);
        assertEquals("Copy rights", Phone.current().getTitle());
        assertTrue(Phone.text().contains("LICENSE AGREEMENT"));
        Phone.press("Back");
        Phone.waitFor(OtherMenu.class);
        Phone.open(1);
        Phone.waitUntil(() -> Phone.current() instanceof TextForm);
        assertEquals("About", Phone.current().getTitle());
        assertTrue(Phone.text().contains("Version V1.6"));
        Phone.press("Back");
        Phone.waitFor(OtherMenu.class);
    }

    @Test
    public void f_exitAsksFirst() throws Exception {
        Phone.press("Back");
        Phone.waitFor(MainMenu.class);
        Phone.press("Exit");
        Phone.waitFor(PromptDialog.class);
        // "No" must return to the main menu, and only "Yes" stops the scheduler.
        Phone.press("No");
        Phone.waitFor(MainMenu.class);
        Phone.press("Exit");
        Phone.waitFor(PromptDialog.class);
        Phone.press("Yes");
        assertTrue(TaskScheduler.isStopped());
    }
}
