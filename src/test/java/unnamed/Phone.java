package unnamed;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

import org.microemu.app.Headless;

import com.jallaren.sms.Main;

/**
 * Runs the app in MicroEmulator's headless host, once per test JVM, with its record stores in files
 * under a new home folder (or the one the property phone.home names, for a later start), and works
 * its screens as a user would: fills fields and presses commands by their label.
 */
final class Phone {
    static final String NUMBER = "5550000";
    /** The password set on first start; a test that changes it updates this. */
    static String password = "1234";
    static File spool;

    static synchronized void start() throws Exception {
        if (spool != null) {
            return;
        }
        spool = Files.createTempDirectory("sms-spool").toFile();
        System.setProperty("sms.spool", spool.getPath());
        System.setProperty("sms.number", NUMBER);
        String home = System.getProperty("phone.home");
        System.setProperty("user.home", home != null ? home : Files.createTempDirectory("phone-home").toString());
        Thread host = new Thread() {
            public void run() {
                Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
                        "com.jallaren.sms.Main", "--propertiesjad", "SecureSMS.jad"});
            }
        };
        host.setDaemon(true);
        host.start();
        waitFor(Form.class);
    }

    /** Starts the app and sets the password, or goes back to the main menu if it runs already. */
    static void startAtMainMenu() throws Exception {
        start();
        if (current() instanceof PasswordSetupForm) {
            fill(0, password);
            fill(1, password);
            press("OK");
            waitFor(MainMenu.class);
        }
        Main.show(MainMenu.getInstance());
        waitFor(MainMenu.class);
        // a pending "new message" notice shows as soon as the main menu does
        Thread.sleep(300);
        if (current() instanceof MessageForm) {
            press("Back");
            waitFor(MainMenu.class);
        }
    }

    static Displayable current() {
        return Main.getDisplay() == null ? null : Main.getDisplay().getCurrent();
    }

    static Displayable waitFor(Class type) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (type.isInstance(current())) {
                return current();
            }
            Thread.sleep(50);
        }
        fail("expected a " + type.getName() + " but " + current() + " shows: " + text());
        return null;
    }

    /** Waits for an alert, confirms it and returns its text. */
    static String alert() throws Exception {
        String text = ((Alert) waitFor(Alert.class)).getString();
        // a person takes a moment to read it; the alert's timer thread has started by then
        Thread.sleep(300);
        press("Ok");
        waitUntil(() -> !(current() instanceof Alert));
        return text;
    }

    static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call().booleanValue(); i++) {
            Thread.sleep(50);
        }
        if (!condition.call().booleanValue()) {
            fail("condition not met; " + current() + " shows: " + text());
        }
    }

    /** Opens an entry of the list on screen, such as the main menu. */
    static void open(int index) throws Exception {
        select(index);
        press("Open");
    }

    /** Opens compose from the main menu and fills recipient and text. */
    static void compose(String to, String message) throws Exception {
        open(0);
        waitFor(ComposeManager.class);
        fill(1, to);
        fill(2, message);
    }

    /** The app ignores send commands within three seconds of the screen's start or the last one. */
    static void pressAfterPause(String label) throws Exception {
        Thread.sleep(3100);
        press(label);
    }

    static String field(int item) {
        return ((TextField) ((Form) current()).get(item)).getString();
    }

    /** The text messages in the spool, as files read whole. */
    static String textMessages() throws Exception {
        StringBuffer all = new StringBuffer();
        File[] files = spool.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".txt")) {
                all.append(new String(Files.readAllBytes(files[i].toPath()), "UTF-8")).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Delivers an encrypted message from another phone's number to this phone, as its app would send
     * it, and waits until the app has decoded it: the codec's cipher is shared, so its calls must not
     * overlap.
     */
    static void receive(String from, String text) throws Exception {
        AppConfig.getInstance().lastSender = null;
        MessageBody body = new MessageBody();
        body.type = 4;
        body.data = MessageCodec.getInstance().encode(new NameValuePair(NUMBER, text));
        System.setProperty("sms.number", from);
        MessageConnection connection = (MessageConnection) Connector.open("sms://" + NUMBER + ":5001");
        BinaryMessage message = (BinaryMessage) connection.newMessage(MessageConnection.BINARY_MESSAGE);
        message.setPayloadData(body.toBytes());
        connection.send(message);
        connection.close();
        System.setProperty("sms.number", NUMBER);
        waitUntil(() -> NUMBER.equals(AppConfig.getInstance().lastSender));
    }

    /** The config as saved in record 1 of "configstore". */
    static PackedData savedConfig() throws Exception {
        PackedData config = new PackedData();
        config.decodeFrom(new SyncRecordStore("configstore").getRecord(1));
        return config;
    }

    static void fill(int item, String text) {
        ((TextField) ((Form) current()).get(item)).setString(text);
    }

    /**
     * Selects a list entry once the list has it. The app refills a list in a task, so a list just
     * shown may still hold its earlier entries for a moment.
     */
    static void select(int index) throws Exception {
        waitUntil(() -> current() instanceof List && ((List) current()).size() > index);
        Thread.sleep(200);
        ((List) current()).setSelectedIndex(index, true);
    }

    /** The text of the current form's string items, or the entries of the current list. */
    static String text() {
        StringBuffer text = new StringBuffer();
        Displayable d = current();
        if (d instanceof Form) {
            for (int i = 0; i < ((Form) d).size(); i++) {
                if (((Form) d).get(i) instanceof StringItem) {
                    text.append(((StringItem) ((Form) d).get(i)).getText()).append('\n');
                }
            }
        } else if (d instanceof List) {
            for (int i = 0; i < ((List) d).size(); i++) {
                text.append(((List) d).getString(i)).append('\n');
            }
        }
        return text.toString();
    }

    static void press(String label) throws Exception {
        Displayable d = current();
        Vector commands = (Vector) call(d, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) call(d, "getCommandListener")).commandAction(command, d);
                return;
            }
        }
        fail("no command " + label + " on " + d);
    }

    private static Object call(Displayable d, String method) throws Exception {
        Method m = Displayable.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(d);
    }
}
