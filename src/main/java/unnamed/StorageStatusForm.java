package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.StringItem;

public final class StorageStatusForm extends BaseForm
{
  private static StorageStatusForm instance;
  private StringItem inboxItem;
  private StringItem sentItem;
  private StringItem draftsItem;
  private StringItem failedItem;
  private StringItem securityItem;
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), 2, 1)
  {
    public final void execute()
    {
      Main.show(StorageStatusForm.this.getReturnScreen());
    }
  };

  public StorageStatusForm()
  {
    super(LocaleStrings.translate("存储状态"));
    StringBuffer localStringBuffer = new StringBuffer().append(LocaleStrings.translate("收件箱")).append(":");
    this.inboxItem = new StringItem(localStringBuffer.toString(), InboxStore.getInstance().getUsedPercent() + "%");
    StringBuffer localStringBuffer2 = new StringBuffer().append(LocaleStrings.translate("已发信息")).append(":");
    this.sentItem = new StringItem(localStringBuffer2.toString(), SentStore.getInstance().getUsedPercent() + "%");
    StringBuffer localStringBuffer4 = new StringBuffer().append(LocaleStrings.translate("草稿箱")).append(":");
    this.draftsItem = new StringItem(localStringBuffer4.toString(), DraftsStore.getInstance().getUsedPercent() + "%");
    StringBuffer localStringBuffer6 = new StringBuffer().append(LocaleStrings.translate("发送失败信息")).append(":");
    this.failedItem = new StringItem(localStringBuffer6.toString(), SendingStore.getInstance().getUsedPercent() + "%");
    StringBuffer localStringBuffer8 = new StringBuffer().append(LocaleStrings.translate("安全通讯录")).append(":");
    this.securityItem = new StringItem(localStringBuffer8.toString(), StorageRegistry.getInstance().getUsedPercent() + "%");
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
    instance.returnScreen = Main.getCurrentShow();
    return instance;
  }
}
