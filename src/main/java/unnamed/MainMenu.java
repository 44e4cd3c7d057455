/*
 * Builds the application's main list screen of six entries (compose, inbox, contacts, failed,
 * sent, drafts) plus its menu commands; the open command switches on the selected entry to build
 * and show the matching screen. A repeating task compares mailbox record counts with cached values
 * and rewrites only the entry labels that changed. The menu is a lazily created singleton:
 * getInstance also sets it as its own previous screen and queues the refresh task again, while
 * ensureInstance only creates it.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MainMenu extends CommandListScreen {
  private static MainMenu instance;
  
  // keeps the message counts in the menu entries up to date
  public NamedTask mainMenuTask = new NamedTask("MainMenuTask") {
      // Cached counts start at zero to match the constructor's initial "(0)" labels, so an entry
      // is rewritten only once a store reports a different count.
      private int inboxTotal = 0;
      
      private int inboxUnread = 0;
      
      private int sentCount = 0;
      
      private int draftCount = 0;
      
      private int failedCount = 0;
      
      public final void execute() throws Exception {
        // Captured before any label is rewritten so the highlight can be put back where the user
        // left it after set.
        int selectedIndex = MainMenu.this.getSelectedIndex();
        int unread = InboxStore.getInstance().getAllMessages().size();
        // The inbox label shows getAllMessages' size over the record-id count; e.g. 2 and 7 give
        // "(2/7)", and it is rewritten when either number differs.
        int total = InboxStore.getInstance().listRecordIds(null, null).size();
        if (unread != this.inboxUnread || this.inboxTotal != total) {
          this.inboxUnread = unread;
          this.inboxTotal = total;
          // These indexes must match the append order in the constructor: 1 inbox, 3 failed, 4
          // sent, 5 drafts.
          MainMenu.this.set(1, LocaleStrings.translate("收件箱") + " (" + unread + "/" + total + ")", null);
        } 
        int sent;
        if ((sent = SentStore.getInstance().listRecordIds(null, null).size()) != this.sentCount) {
          this.sentCount = sent;
          MainMenu.this.set(4, LocaleStrings.translate("已发信息") + " (" + sent + ")", null);
          MainMenu.this.setSelectedIndex(selectedIndex, true);
        } 
        int failed;
        if ((failed = SendingStore.getInstance().listRecordIds(null, null).size()) != this.failedCount) {
          this.failedCount = failed;
          MainMenu.this.set(3, LocaleStrings.translate("发送失败信息") + " (" + failed + ")", null);
          MainMenu.this.setSelectedIndex(selectedIndex, true);
        } 
        int drafts;
        if ((drafts = DraftsStore.getInstance().listRecordIds(null, null).size()) != this.draftCount) {
          this.draftCount = drafts;
          MainMenu.this.set(5, LocaleStrings.translate("草稿箱") + " (" + drafts + ")", null);
          MainMenu.this.setSelectedIndex(selectedIndex, true);
        } 
        // Queues itself again at the end of each run so the counts keep refreshing; an exception
        // thrown earlier in execute skips this re-queue.
        TaskScheduler.getInstance().addTask(this);
      }
    };
  
  /**
   * In MIDP lower priority values mark more important commands, so exit at 13 ranks below all the
   * others added here.
   */
  private ActionCommand exitCommand = new ExitConfirmCommand(this, LocaleStrings.translate("退出"), Command.EXIT, 13);
  
  private ActionCommand openCommand = new ActionCommand(LocaleStrings.translate("打开"), Command.OK, 1) {
      public final void execute() {
        onMenuSelected();
      }
    };
  
  private ActionCommand settingsCommand;
  
  private ActionCommand helpCommand;
  
  private ActionCommand websiteCommand;
  
  private ActionCommand otherCommand;
  
  private ActionCommand recommendCommand;
  
  public MainMenu() {
    super("SecureSMS", List.IMPLICIT);
    new ActionCommand(LocaleStrings.translate("用户反馈"), Command.OK, 7) {
        public final void execute() {}
      };
    this.otherCommand = new ActionCommand(LocaleStrings.translate("其它"), Command.OK, 7) {
        public final void execute() {
          Main.show(OtherMenu.getInstance());
        }
      };
    this.settingsCommand = new ActionCommand(LocaleStrings.translate("设置"), Command.OK, 6) {
        public final void execute() {
          Main.show(SettingsMenu.open());
        }
      };
    this.recommendCommand = new ActionCommand(LocaleStrings.translate("推荐给好友"), Command.OK, 5) {
        public final void execute() {
          new RecommendForm();
        }
      };
    new AccountInfoAction(this, LocaleStrings.translate("帐户信息"), Command.OK, 4);
    new UpdateAction(this, LocaleStrings.translate("产品更新"), Command.OK, 3);
    new FetchSmsAction(this, LocaleStrings.translate("获取安全短信"), Command.OK, 2);
    this.helpCommand = new ActionCommand(LocaleStrings.translate("帮助"), Command.OK, 12) {
        public final void execute() {
          Main.show(new TextForm(LocaleStrings.translate("帮助"), 
                LocaleStrings.translate("[安全通讯录]：\n自动保存了发给自己加密短信的联系人信息。可查看、编辑联系人信息。\n[获取安全短信]：\n通过GPRS连网免费获取安全短信，次数不限。但只能在剩余安全短信条数小于6时才能获取，并且每次只能获取20条。\n[写信息]：\n撰写新信息，并发给指定联系人。“最近联系人”是按照发送时间顺序排列的。\n[收件箱]：\n接收到的加密短信。\n[发送失败信息]：\n因各种异常导致发送未成功的加密短信。\n[发件箱]：\n发送成功的加密短信。\n[自动上锁]：\n软件定时退回到密码输入界面，实时的保护您的隐私不外泄。输入0则永不上锁。\n[产品更新]：\n下载并安装最新版本。\n[帐户信息]：\n查询您的网秦帐号、用户类型。\n[设置]：\n修改密码、自动上锁时间、音量。\n[推荐给好友]：\n将“网秦安全短信”推荐给好友，邀请好友也来享受加密短信服务。\n\n\n\n\n"), 
                MainMenu.getInstance()));
        }
      };
    this.websiteCommand = new ActionCommand(LocaleStrings.translate("访问网秦"), Command.OK, 8) {
        public final void execute() {
          try {
            // platformRequest asks the device to open the address externally;
            // ConnectionNotFoundException means the platform cannot handle it, and it is only
            // printed.
            Main.getInstance().platformRequest("http://wap.smsvendor.example");
          } catch (ConnectionNotFoundException connectionNotFoundException) {
            connectionNotFoundException.printStackTrace();
          } 
        }
      };
    setTitle("SecureSMS");
    // previous is inherited state; it starts as the screen showing at construction and getInstance
    // later overwrites it with the menu itself.
    this.previous = Main.getCurrentShow();
    append(LocaleStrings.translate("写信息"), null);
    append(LocaleStrings.translate("收件箱") + " (0/0)", null);
    append(LocaleStrings.translate("安全通讯录"), null);
    append(LocaleStrings.translate("发送失败信息") + " (" + 0 + ")", null);
    append(LocaleStrings.translate("已发信息") + " (" + 0 + ")", null);
    append(LocaleStrings.translate("草稿箱") + " (" + 0 + ")", null);
    addCommand(this.openCommand);
    addCommand(this.settingsCommand);
    addCommand(this.recommendCommand);
    addCommand(this.websiteCommand);
    addCommand(this.helpCommand);
    addCommand(this.otherCommand);
    addCommand(this.exitCommand);
    setCommandListener(this);
    // Three tasks start with the menu: the label refresher, an auto-lock timer and a
    // failed-message task.
    TaskScheduler.getInstance().addTask(this.mainMenuTask);
    TaskScheduler.getInstance().addTask(new AutoLockTimer());
    TaskScheduler.getInstance().addTask(new SetFailedMessageTask());
  }
  
  /**
   * Synchronized so concurrent first calls still create one instance. Each call also sets previous
   * to the menu itself and queues mainMenuTask again.
   */
  public static synchronized MainMenu getInstance() {
    if (instance == null)
      instance = new MainMenu(); 
    instance.previous = instance;
    TaskScheduler.getInstance().addTask(instance.mainMenuTask);
    return instance;
  }
  
  /**
   * Creates the singleton if needed without touching previous or queueing the refresh task.
   */
  public static synchronized MainMenu ensureInstance() {
    if (instance == null)
      instance = new MainMenu(); 
    return instance;
  }
  
  /**
   * Maps the selected entry index to its screen and shows it; -1 or any index past 5 falls to
   * default and shows nothing.
   */
  private void onMenuSelected() {
    Displayable displayable;
    switch (getSelectedIndex()) {
      case 0:
        // Phone and message are cleared before opening so a new message starts blank instead of
        // holding leftover text.
        ComposeManager.getInstance().setPhone("");
        ComposeManager.getInstance().setMessage("");
        ComposeManager.open();
        displayable = ComposeManager.getInstance();
        break;
      case 1:
        displayable = InboxScreen.createInboxList();
        break;
      case 2:
        displayable = ContactListScreen.open();
        break;
      case 3:
        displayable = FailedBoxScreen.createFailedScreen();
        break;
      case 4:
        displayable = MessageListScreen.createSentList();
        break;
      case 5:
        displayable = DraftBox.createDraftList();
        break;
      default:
        return;
    } 
    Main.show(displayable);
  }
  
  /**
   * Returns the singleton without creating it, so it is null before the first getInstance or
   * ensureInstance call.
   */
  public static MainMenu getCurrent() {
    return instance;
  }
}
