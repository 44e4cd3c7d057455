/*
 * Volume and vibration settings. The gauge runs from 0 to 10 while AppConfig.volume holds ten
 * times that, so a stored 70 shows as 7. A scheduler task watches the gauge while this form is
 * current and plays a short preview tone on each change. OK writes the gauge and vibrate choice to
 * AppConfig, saves them, and shows a confirmation. That alert returns to the screen that was
 * current when create ran. Back returns there without saving.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

public final class VolumeForm extends BaseForm
{

    /**
     * Each call builds a fresh form and replaces the static instance that volumeTask compares with
     * the current screen.
     */
    public static VolumeForm create()
    {
        instance = new VolumeForm();
        // Set after construction, so it is whatever showed before this form, or null if that was
        // transient.
        instance.returnScreen = Main.getCurrentShow();
        return instance;
    }

    public static VolumeForm getInstance()
    {
        return instance;
    }

    public VolumeForm()
    {
        super(LocaleStrings.translate("\u97F3\u91CF"));
        volumeGauge = null;
        // plays a preview tone whenever the gauge value changes while the form is shown
        volumeTask = new NamedTask("SetVolumeTask") {

            // Starts from the stored level, so an unchanged gauge plays no preview.
            public final void init()
            {
                lastValue = AppConfig.getInstance().volume / 10;
            }

            public final void execute()
            {
                // Acts only while the latest VolumeForm is the current screen.
                if(Main.getCurrentShow() == VolumeForm.getInstance())
                {
                    int i = volumeGauge.getValue();
                    // Moving the gauge from 7 to 4, for example, retitles the form with 4 in
                    // parentheses and plays a 500 ms tone at volume 40.
                    if(lastValue != i)
                    {
                        lastValue = i;
                        VolumeForm.this.setTitle((new StringBuffer()).append(LocaleStrings.translate("\u97F3\u91CF")).append("\uFF08").append(i).append("\uFF09").toString());
                                    
                        MidiPlayer player = new MidiPlayer();
                        player.volume = lastValue * 10;
                        player.duration = 500L;
                        player.play();
                    }
                }
            }

            private int lastValue;
        };
        backCommand = new ActionCommand(LocaleStrings.translate("\u8FD4\u56DE"), Command.BACK, 1) {

            public final void execute()
            {
                Main.show(VolumeForm.this.getReturnScreen());
            }
           

        };
        // Also typed BACK, like backCommand; each does its own work in execute.
        okCommand = new ActionCommand(LocaleStrings.translate("\u786E\u5B9A"), Command.BACK, 1) {

            public final void execute()
            {
                int i = volumeGauge.getValue();
                AppConfig.getInstance().volume = i * 10;
                ChoiceGroup choice = vibrateChoice;
                if(choice != null)
                    AppConfig.getInstance().vibrate = choice.isSelected(0);
                AppConfig.saveConfig();
                TimeoutAlert.getInstance().setString(LocaleStrings.translate("\u97F3\u91CF\u8BBE\u7F6E\u6210\u529F\uFF01"));
                Main.showAlert(TimeoutAlert.getInstance(), VolumeForm.this.getReturnScreen());
            }
        };
        // The stored volume divided by 10, rounded down, so 75 shows as 7.
        int i = AppConfig.getInstance().volume;
        volumeGauge = new Gauge(LocaleStrings.translate("\u97F3\u91CF"), true, 10, i / 10);
        setTitle((new StringBuffer()).append(LocaleStrings.translate("\u97F3\u91CF")).append("\uFF08").append(i / 10).append("\uFF09").toString());
        setCommandListener(this);
        addCommand(backCommand);
        addCommand(okCommand);
        append(volumeGauge);
        // vibrate(0) returns false when the device cannot vibrate. In that case the choice is
        // never added and vibrateChoice stays null, which okCommand checks for.
        if(Display.getDisplay(Main.getInstance()).vibrate(0))
        {
            vibrateChoice = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
            vibrateChoice.append(LocaleStrings.translate("\u632F\u52A8"), null);
            vibrateChoice.setSelectedIndex(0, AppConfig.getInstance().vibrate);
            append(vibrateChoice);
        }
        // Unlike the init and login tasks, this task does not remove itself in execute.
        TaskScheduler.getInstance().addTask(volumeTask);
    }

    private static VolumeForm instance;
    private Gauge volumeGauge;
    private ChoiceGroup vibrateChoice;
    public NamedTask volumeTask;
    private ActionCommand backCommand;
    private ActionCommand okCommand;

}
