/*
 * A settings list of four fixed entries whose open command maps the selected position to a screen;
 * one instance is created lazily and shared. open also stores the screen showing at the time, so
 * back returns there through getBackScreen.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public final class SettingsMenu extends CommandListScreen {
    private static SettingsMenu instance;
    private ActionCommand openCommand = new ActionCommand(LocaleStrings.translate("打开"), Command.OK, 1) {

        public final void execute() {
        	BaseForm vf;
            // Cases follow the constructor's append order, so reordering entries must be matched
            // here. Any other index, including -1, does nothing.
            switch (getSelectedIndex()) {
                case 0:
                    // Only constructed here; nothing is passed to Main.show for this entry.
                    new ChangePasswordScreen();
                    break;

                case 1:
                    vf = VolumeForm.create();
                    Main.show(vf);
                    break;
                    
                case 2:
                	vf = StorageStatusForm.createInstance();
                	Main.show(vf);
                	break;
                	
                case 3:
                	vf = AutoLockScreen.createInstance();
                	Main.show(vf);
                	break;
            }
        }
    };

    private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1) {

        public final void execute() {
            Main.show(getBackScreen());
        }
    };

    public SettingsMenu() {
        super(LocaleStrings.translate("设置"), List.IMPLICIT);
        append(LocaleStrings.translate("修改密码"), null);
        append(LocaleStrings.translate("音量设置"), null);
        append(LocaleStrings.translate("存储状态"), null);
        append(LocaleStrings.translate("自动上锁"), null);
        // Listening to itself lets CommandListScreen.commandAction route the implicit select
        // action to openCommand through its label.
        this.setCommandListener(this);
        addCommand(openCommand);
        addCommand(backCommand);
    }

    public static SettingsMenu open() {
        if (instance == null) {
            instance = new SettingsMenu();
        }
        instance.previous = Main.getCurrentShow();
        return instance;
    }

    /**
     * Unlike open, this leaves previous unchanged.
     */
    public static SettingsMenu getInstance() {
        if (instance == null) {
            instance = new SettingsMenu();
        }
        return instance;
    }
}
