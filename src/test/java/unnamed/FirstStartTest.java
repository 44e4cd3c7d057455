package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jallaren.sms.Main;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest {

    @Test
    public void a_passwordSetupChecksTheEntriesAndSavesTheConfig() throws Exception {
        Phone.start();
        Phone.press("OK");
        assertEquals("Please choose a password.", Phone.alert());
        Phone.waitFor(PasswordSetupForm.class);
        Phone.fill(0, "12");
        Phone.fill(1, "13");
        Phone.press("OK");
        assertEquals("Your password entries did not match.", Phone.alert());
        Phone.waitFor(PasswordSetupForm.class);
        assertEquals("", Phone.field(0));
        assertEquals("", Phone.field(1));

        Phone.startAtMainMenu();
        assertTrue(QuickConfigStore.getInstance().readFlag());
        String digest = new Encoder(DataTransformer.process(Phone.password.getBytes())).toString();
        assertEquals(digest, Phone.savedConfig().name);
    }

    @Test
    public void b_loginOnLaterStartsChecksThePassword() throws Exception {
        // Main shows this form when the quickconfig flag is set.
        Main.show(new LoginForm(true));
        Phone.waitFor(LoginForm.class);
        Phone.fill(0, "9999");
        Phone.press("Login");
        assertTrue(Phone.alert().startsWith("Invalid password."));
        Phone.waitFor(LoginForm.class);
        assertEquals("", Phone.field(0));
        Phone.fill(0, Phone.password);
        Phone.press("Login");
        Phone.waitFor(MainMenu.class);
    }
}
