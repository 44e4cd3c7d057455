/*
 * A prompt form whose built-in no command returns to the screen that was shown when the form was
 * created or last fetched through getInstance. setMessage writes the prompt text into the form's
 * info item.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;

public final class PromptDialog extends CommandForm
{
  private ActionCommand noCommand = new ActionCommand(LocaleStrings.translate("否"), Command.BACK, 1)
    {
      public void execute()
      {
        Main.show(PromptDialog.this.getReturnScreen());
      }
    };
  private static PromptDialog instance = null;
  
  public PromptDialog()
  {
    super(LocaleStrings.translate("提示"));
    this.setCommandListener(this);
    addCommand(this.noCommand);
    // Captured at construction, so a dialog built with new returns to the screen on display at
    // that moment.
    returnScreen = Main.getCurrentShow();
  }
  
  public static PromptDialog getInstance()
  {
    if (null == instance)
    {
      instance = new PromptDialog();
    }
    instance.returnScreen = Main.getCurrentShow();
    return instance;
  }
  
  public final void setMessage(String message)
  {
    this.infoItem.setText(message);
  }
}
