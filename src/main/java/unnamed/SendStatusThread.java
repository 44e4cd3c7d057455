/*
 * Runs on its own thread to text the sender of the current record a translated notice followed by
 * the server URL from settings. It then sets the shared TimeoutAlert text to success or failure
 * and shows it over the main menu from another thread.
 */
package unnamed;

import com.jallaren.sms.Main;
import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

public final class SendStatusThread extends Thread {
	private final SendOption source;  
    
    public SendStatusThread(SendOption sendOption) {
    	source=sendOption;	
    }

	public final void run() {
		try {
			// Any exception here or in sending goes to the failure path.
			String sender = RecordArrivalListener.getCurrentRecord(SendOption.getOwner(source)).contact;
			// The upgrade info is appended after the translated text.
			String notice = LocaleStrings.translate("您的“示例密信”版本太低，我无法查看您的加密短信内容。") + SettingsStore.getInstance().serverUrl; 
			// The sender field of the current record is the destination number.
			SmsSendThread.send(sender, notice);
			TimeoutAlert.getInstance().setString(LocaleStrings.translate("发送成功！"));
			Thread thread = new Thread(){
				public void run()
				{
					Main.showAlert(TimeoutAlert.getInstance(), MainMenu.getInstance());				
				}
			}; 
			thread.start();
		} catch (Exception e) {
			// The text is set before the thread that shows the alert starts.
			TimeoutAlert.getInstance().setString(LocaleStrings.translate("发送失败！"));
			Thread thread = new Thread(){
				public void run()
				{
					Main.showAlert(TimeoutAlert.getInstance(), MainMenu.getInstance());	
				}
			};
			thread.start();
	        return;
		}
	 
	}

}
