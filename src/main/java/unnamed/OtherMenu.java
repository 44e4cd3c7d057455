/*
 * Shows a singleton list of extra entries and opens the one picked: license or about text in a
 * TextForm, or the unsubscribe form. The open command compares the selected item's text with the
 * translated titles, so the item labels and these comparisons must use the same translated
 * strings. getInstance records the currently shown screen in previous on every call. peekInstance
 * returns the menu without touching that field, and the text forms use it as their return screen.
 */
package unnamed;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class OtherMenu extends CommandListScreen {
  private ActionCommand backCommand = new ActionCommand(LocaleStrings.translate("返回"), Command.BACK, 1)
    {
      public void execute()
      {
        // Always returns to the main menu, whatever screen is stored in previous.
        Displayable disp = MainMenu.getInstance();        
        Main.show(disp);
      }
    };
  private ActionCommand openCommand = new ActionCommand(LocaleStrings.translate("打开"), Command.OK, 1)
    {
      public void execute()
      {
        Displayable disp;
       // Items are matched by their displayed text, not by index, so reordering the appended items
       // does not change which form opens.
       String title = OtherMenu.this.getString(OtherMenu.this.getSelectedIndex());         
       
      if(title.equals(LocaleStrings.translate("退订服务")))
      {
         disp = UnsubscribePrompt.buildUnsubscribeForm();
      }
      else if(title.equals(LocaleStrings.translate("许可协议")))
      {
  		// The text form gets the menu itself as the screen to return to.
  		disp = new TextForm(LocaleStrings.translate("许可协议"), LocaleStrings.translate("本协议是您(个人或单一实体)与北京示例科技有限公司之间关于使用手机安全短信软件系统(版本：V1.6，以下简称本软件产品)的法律协议，请认真阅读。\n"
  + "您一旦安装、复制或以其他方式使用本软件产品，即表示同意接受协议各项条件的约束。如果您不同意本协议的任一条款，则不能获得使用本软件产品的权力。\n"
  + "\n"
  + "[版权]：\n"
  + "北京示例科技有限公司（以下简称“示例科技”)拥有本软件的版权。本软件的使用和版权受中华人民共和国法律和国际版权条约和其他知识产权法及条约的保护。用户获得的只是本软件产品的使用权，示例科技保留本软件及其相关文档的全部权利，所授予的任何许可都不能有损于此项权利。您不能允许以文字，电子或者其他任何形式重新传播提供给您的授权文件。\n"
  + "\n"
  + "[使用许可]：\n"
  + "您只能将本软件安装到指定的一台手机上。\n"
  + "您不可以转让软件许可，必须同意本软件许可协议规定的条款和条件。\n"
  + "\n"
  + "[免责条款]：\n"
  + "使用本软件产品由用户自己承担风险。示例科技不提供任何明示的或是暗示的担保，包括但不限于对产品的担保和适用于特定目的的担保。在任何情况下，即使预见到产生这种损失的可能性，示例科技对您的任何损失，包括偶然性损失或因使用本软件产品而导致的结果性损失，都不承担责任。您应确认已仔细阅读过此许可协议并充分理解其含义，而且同意受本协议条款的约束。\n"
  + "\n"
  + "[法律管辖]：\n"
  + "本协议受中华人民共和国法律管辖。\n"
  + "\n"
  + "[其他限制]：\n"
  + "您不得以任何方式：\n"
  + "删除本软件及其他副本上一切关于版权的信息； \n"
  + "销售、出租此软件产品的任何部分； \n"
  + "制作和提供本软件的授权文件和破解程序； \n"
  + "对本软件进行反向工程，如反汇编、反编译等。 \n"
  + "如果您未遵守本协议的任一条款，示例科技有权立即终止本协议，且您必须立即终止使用本软件产品并销毁本软件产品的所有副本。\n"
  + "使用盗版的本软件产品的一切后果由使用者自己承担。对于使用盗版的本软件产品对使用者的手机造成的损害，示例科技及其代理商不承担任何责任。\n" + "\n" + "许可人：北京示例科技有限公司\n" + "\n\n\n\n\n"),
 
                                                 OtherMenu.peekInstance());
   }
      else if(title.equals(LocaleStrings.translate("关于")))
      {
         disp = new TextForm(LocaleStrings.translate("关于"), LocaleStrings.translate(
         "示例安全短信软件\n" + 
         "版本V1.6\n" + 
         "Copyright (c)2004-2007\n" + 
         "北京示例科技有限公司\n" + 
         "网址:www.sms-sample.example\n" + 
         "技术支持:support@sms-sample.example\n" + 
         "客服电话:(8610)55501234\n" + 
         "传真:(8610)55505678\n" + 
         "\n\n\n\n"),
                                            
                                            OtherMenu.peekInstance());     
      }
      else
      {
        // A title that matches none of the branches leaves the current screen shown.
        return;
      }
        Main.show(disp);
      }
    };
  
  private static OtherMenu instance = null;
  
  public OtherMenu()
  {
    super(LocaleStrings.translate("其它"), List.IMPLICIT);
    append(LocaleStrings.translate("许可协议"), null);
    append(LocaleStrings.translate("关于"), null);
    this.addCommand(this.openCommand);
    this.addCommand(this.backCommand);
    this.setCommandListener(this);
  }
  
  public static OtherMenu getInstance()
  {
    if (null == instance)
    {
      instance = new OtherMenu();
    }
    // Overwritten on every call, so it holds the screen that was shown when getInstance was last
    // called.
    instance.previous = Main.getCurrentShow();
    return instance;
  }
  
  public static OtherMenu peekInstance()
  {
    // Returns null if getInstance has never run.
    return instance;
  }
}
