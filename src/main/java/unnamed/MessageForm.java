/*
 * A form that shows one message and records the screen to return to. A single lazily created
 * instance is shared, and one accessor refreshes its return screen while the other leaves it as
 * last set.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.StringItem;

public final class MessageForm extends BaseForm {
    private static MessageForm instance;

    public MessageForm() {
        super("");
        // Placeholder at index 0, which setMessage replaces in place.
        append(new StringItem("", ""));
        setCommandListener(this);
        super.returnScreen = Main.getCurrentShow();
    }

    public final void setMessage(String message) {
        set(0, new StringItem("", message));
    }

    public static synchronized MessageForm getInstanceForCurrentShow() {
        if (instance == null) {
            instance = new MessageForm();
        }

        // Updated on every call, unlike getSharedInstance.
        instance.returnScreen = Main.getCurrentShow();
        return instance;
    }

    public static synchronized MessageForm getSharedInstance() {
        if (instance == null) {
            instance = new MessageForm();
        }
        return instance;
    }

}
