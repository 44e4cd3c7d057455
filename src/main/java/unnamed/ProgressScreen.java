/*
 * A shared waiting screen: getInstance builds the one ProgressScreen on first use and on every
 * call relabels its gauge and records the current screen as the place Back returns to. The form
 * holds an AnimatedGauge, a spacer and a status item, and Back shows getReturnScreen.
 * AnimatedGauge runs its own thread that keeps setting the indefinite gauge to its
 * incremental-updating state every half second.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public final class ProgressScreen extends BaseForm {
    private StringItem statusItem;
    private Gauge progressGauge;

    private static ProgressScreen instance;

    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("\u8fd4\u56de"), Command.BACK, 1) {
        public final void execute() {
            Main.show(ProgressScreen.this.getReturnScreen());
        }
    };
    
    /**
     * Gauge whose own thread re-sets its value every 500 ms until stopped is set.
     */
    public final class AnimatedGauge extends Gauge implements Runnable {
    	private boolean stopped = false;
    	
    	/**
    	 * Creates a progress gauge with an animated display.
    	 * 
    	 * @param label the gauge label
    	 */
    	public AnimatedGauge(String label) {
    		// INDEFINITE with INCREMENTAL_IDLE gives a non-interactive gauge with no fixed range;
    		// run then moves it to the updating state.
    		super(label, false, Gauge.INDEFINITE, Gauge.INCREMENTAL_IDLE);
    		new Thread(this).start();
    	}

		public final void run() {
			while (!stopped) {
				setValue(Gauge.INCREMENTAL_UPDATING);
				
				try {
					// An interrupt only cuts one wait short; the loop goes on while stopped is
					// false.
					Thread.sleep(500);
				}
				catch (InterruptedException e) {
					// ignore 
				}
			}
		}
    }

    public static ProgressScreen getInstance() {
        if (instance == null) {
            instance = new ProgressScreen("");
        }

        try {
            // The label is reset on each call, replacing any text an earlier caller set.
            instance.setProgressLabel(LocaleStrings.translate("\u8bf7\u7b49\u5f85"));
        }
        catch (Exception e) {
            // If relabelling fails, a status with empty title and message is shown, leaving the
            // status text as a lone newline.
            StatusInfo status = new StatusInfo();
            status.message = "";
            status.title = "";
            status.code = "1";
            instance.showStatus(status);
        }

        // Captured on every getInstance call, so Back returns to whatever was showing when the
        // screen was last requested.
        instance.returnScreen = Main.getCurrentShow();

        return instance;
    }

    private ProgressScreen(String label) {
        super(LocaleStrings.translate("\u5b89\u5168\u77ed\u4fe1"));
        this.progressGauge = new AnimatedGauge(label);
        this.append(this.progressGauge);
        // A wide, 2-pixel-high spacer separates the gauge from the status item.
        this.append(new Spacer(1000, 2));
        this.statusItem = new StringItem("", "", Item.HYPERLINK);
        this.append(this.statusItem);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void setProgressLabel(String text) {
        // Relies on the gauge being item 0, as appended first in the constructor; appending
        // anything before it would break this cast.
        AnimatedGauge gauge = (AnimatedGauge)this.get(0);
        gauge.setLabel((new StringBuffer()).append(text).append("...").toString());
    }

    private void showStatus(StatusInfo status) {
        this.statusItem.setText((new StringBuffer()).append(status.title).append("\n").append(status.message).toString());
    }
}
