/*
 * Boots the MIDlet. The constructor shows a password setup or login form, takes a ThreadGate, and
 * queues an init task. That task loads the menu, attaches the inbox listener, starts the SMS
 * receiver, then frees the gate. destroyApp waits on the same gate, so shutdown cannot begin until
 * init has finished; it then stops the scheduler and the receiver. The static show, showAlert and
 * getCurrentShow methods are the shared way to switch screens, and both switching methods do
 * nothing while AutoLockTimer.locked is set.
 */
package com.jallaren.sms;

import com.jallaren.sms.utilities.userinterface.TimeoutAlert;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoLockTimer;
import unnamed.InboxStore;
import unnamed.LoginForm;
import unnamed.MainMenu;
import unnamed.NamedTask;
import unnamed.PasswordSetupForm;
import unnamed.ProgressScreen;
import unnamed.QuickConfigStore;
import unnamed.RecordArrivalListener;
import unnamed.ReturnCommand;
import unnamed.SmsReceiver;
import unnamed.LocaleStrings;
import unnamed.TaskScheduler;
import unnamed.ThreadGate;

public class Main extends MIDlet
{
    /**
     * Set in the constructor; static helpers such as showAlert and getInstance rely on it.
     */
    private static Main instance;
    private static Display display;
    /**
     * Null until initTask runs, which is why close checks it before stopping.
     */
    private SmsReceiver smsListener;
    private ThreadGate threadGate;
    private boolean destroyed = false;

    public Main()
    {
        threadGate = new ThreadGate();
        instance = this;
        display = Display.getDisplay(instance);
        Form form;
        // An unset flag means no password exists yet, so setup comes before login. LoginForm(true)
        // keeps no previous screen, so a successful login leads to the main menu.
        if (!QuickConfigStore.getInstance().readFlag()) {
        	form = new PasswordSetupForm();
        }
        else {
        	form = new LoginForm(true);
        }
        show(form);
        // The gate starts ready, so this enter passes at once and marks it taken; initTask's leave
        // frees it again.
        threadGate.enter();
        // initTask is assigned by the instance initializer, which runs before this constructor
        // body, so it is non-null here.
        TaskScheduler.getInstance().addTask(initTask);
    }

    public static Display getDisplay()
    {
        return display;
    }

    public void startApp() {}

    public static void show(Displayable displayable)
    {
        if(!AutoLockTimer.locked)
        	display.setCurrent(displayable);
    }

    /**
     * Replaces the shared alert's commands with one that returns to displayable, then starts the
     * alert's timed return.
     */
    public static void showAlert(TimeoutAlert alert,Displayable displayable)
    {
    	if(!AutoLockTimer.locked)
    	{
    		alert.clearCommands();
    		alert.setReturnCommand(new ReturnCommand(displayable));
    		Display.getDisplay(getInstance()).setCurrent(alert);
    		alert.showTimed();
    	}
    }

    /**
     * Returns the screen worth coming back to, or null. Transient displays are skipped: timed
     * Alerts, ProgressScreen, and the screen with the translated title checked below.
     */
    public static Displayable getCurrentShow()
    {
        if(display != null)
        {
            Displayable current = display.getCurrent();
            if(current == null)
                return null;
            if((current instanceof Alert) && ((Alert)current).getTimeout() != Alert.FOREVER)
                return null;
            if(current.getTitle().equals(LocaleStrings.translate("\u65B0\u4FE1\u606F")))
                return null;
            if(current instanceof ProgressScreen)
                return null;
            else
            	return current;
        }
        else
        	return null;
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional)
    {
        synchronized(this)
        {
            if(!destroyed)
            {
                // Blocks until initTask has called leave, so close never runs while the receiver
                // is still being created. The destroyed flag turns later calls into no-ops.
                threadGate.enter();
                destroyed = true;
                close();
                notifyDestroyed();
            }
        }
    }

    public static synchronized Main getInstance()
    {
        return instance;
    }

    public synchronized void close()
    {
        TaskScheduler.getInstance().shutdown();
        if(smsListener != null)
            smsListener.stop();
    }

    private NamedTask initTask;

    {
        initTask = new NamedTask("init") {

            public final void execute()
            {
                if(QuickConfigStore.getInstance().readFlag())
                    MainMenu.getInstance();
                InboxStore.getInstance().setRecordListener(new RecordArrivalListener());
                String s = getAppProperty("SMS-Port");
                smsListener = new SmsReceiver((new StringBuffer()).append("sms://:").append(s).toString());
                smsListener.start();
                // Frees the gate so a waiting destroyApp can continue.
                threadGate.leave();
                TaskScheduler.removeTask(this);
            }
        };
    }


}
