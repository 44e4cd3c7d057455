/*
 * Shows how full five record stores are, as a percentage each, with a Back command to the screen
 * that was current when createInstance ran. The percentages are read once in the constructor, so
 * createInstance builds a new form each time to show current figures.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

public final class StorageStatusForm extends BaseForm
{
  private static StorageStatusForm instance;
  private StringItem inboxItem;
  private StringItem sentItem;
  private StringItem draftsItem;
  private StringItem failedItem;
  private StringItem securityItem;
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
  {
    public final void execute()
    {
      Main.show(StorageStatusForm.this.getReturnScreen());
    }
  };

  public StorageStatusForm()
  {
    super(LocaleStrings.translate("存储状态"));
    // Each value is the store's getUsedPercent result with a percent sign appended, so 37 is shown
    // as 37%.
    this.inboxItem = new StringItem(LocaleStrings.translate("收件箱") + ":", InboxStore.getInstance().getUsedPercent() + "%");
    this.sentItem = new StringItem(LocaleStrings.translate("已发信息") + ":", SentStore.getInstance().getUsedPercent() + "%");
    this.draftsItem = new StringItem(LocaleStrings.translate("草稿箱") + ":", DraftsStore.getInstance().getUsedPercent() + "%");
    this.failedItem = new StringItem(LocaleStrings.translate("发送失败信息") + ":", SendingStore.getInstance().getUsedPercent() + "%");
    this.securityItem = new StringItem(LocaleStrings.translate("安全通讯录") + ":", ContactListStore.getInstance().getUsedPercent() + "%");
    append(this.inboxItem);
    append(this.sentItem);
    append(this.draftsItem);
    append(this.failedItem);
    append(this.securityItem);
    setCommandListener(this);
    addCommand(this.backCommand);
  }

  public static synchronized StorageStatusForm createInstance()
  {
    instance = new StorageStatusForm();
    // Recorded before the form is shown, so Back goes to the caller's screen.
    instance.returnScreen = Main.getCurrentShow();
    return instance;
  }
}
