/*
 * Tests of the first and a later start, run in name order on one home folder. Test a goes through
 * password setup and checks the saved hash, b starts a second JVM on the same folder whose main
 * method must log in with that password, and c checks that ThreadGate lets one waiting thread in
 * per leave. Test b only works after a has saved the config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest {

    @Test
    public void a_passwordSetupChecksTheEntriesAndSavesTheConfig() throws Exception {
        Phone.start();
        // With both fields empty, OK asks for a password.
        Phone.press("OK");
        assertEquals("Please choose a password.", Phone.alert());
        Phone.waitFor(PasswordSetupForm.class);
        Phone.fill(0, "12");
        Phone.fill(1, "13");
        Phone.press("OK");
        assertEquals("Your password entries did not match.", Phone.alert());
        Phone.waitFor(PasswordSetupForm.class);
        // A mismatch clears both entry fields.
        assertEquals("", Phone.field(0));
        assertEquals("", Phone.field(1));

        Phone.startAtMainMenu();
        assertTrue(QuickConfigStore.getInstance().readFlag());
        // The stored hash is the Encoder text of the MD5 digest of the password's bytes, the
        // password that startAtMainMenu set.
        String digest = new Encoder(Md5Hash.digest(Phone.password.getBytes())).toString();
        assertEquals(digest, Phone.savedConfig().passwordHash);
    }

    @Test
    public void b_aLaterStartAsksForThePasswordToLogIn() throws Exception {
        // the app started again, in a new JVM, on the record stores that test a left
        File log = new File(System.getProperty("user.home"), "later-start.log");
        // The child gets this JVM's user.home, which Phone.start set, as phone.home, so its own
        // Phone.start reuses the same record store files; all its output goes to the log.
        Process later = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dphone.home=" + System.getProperty("user.home"), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), FirstStartTest.class.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        // Waits at most 60 seconds and kills the process either way; the test passes only if it
        // ended by itself with exit value 0.
        boolean ended = later.waitFor(60, TimeUnit.SECONDS);
        later.destroyForcibly();
        assertTrue("see " + log, ended && later.exitValue() == 0);
    }

    @Test
    public void c_theStartGateLetsOneWaitingThreadInAtEachLeave() throws Exception {
        // Main enters the gate at start and its init task leaves it; exit enters it again
        final ThreadGate gate = new ThreadGate();
        gate.enter();
        final AtomicInteger inside = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            Thread waiting = new Thread(() -> {
                gate.enter();
                inside.incrementAndGet();
            });
            waiting.setDaemon(true);
            waiting.start();
        }
        // Gives both threads time to block in enter while the test thread holds the gate.
        Thread.sleep(300);
        assertEquals(0, inside.get());
        gate.leave();
        Thread.sleep(300);
        // One leave lets exactly one of the two waiting threads in.
        assertEquals(1, inside.get());
        gate.leave();
        Phone.waitUntil(() -> inside.get() == 2);
    }

    /** A later start: Main itself shows the login form, which checks the password. */
    public static void main(String[] args) throws Exception {
        Phone.start();
        Phone.waitFor(LoginForm.class);
        Phone.fill(0, "9999");
        Phone.press("Login");
        assertTrue(Phone.alert().startsWith("Invalid password."));
        Phone.waitFor(LoginForm.class);
        assertEquals("", Phone.field(0));
        Phone.fill(0, Phone.password);
        Phone.press("Login");
        Phone.waitFor(MainMenu.class);
        System.exit(0);
    }
}
