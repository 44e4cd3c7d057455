/*
 * A single shared alert whose own Alert timeout is FOREVER; a background thread does the timing
 * instead. After timeoutMillis it switches to the screen held by the ReturnCommand. Callers clear
 * commands, set a return command, show the alert and then call showTimed. Choosing the return
 * command zeroes the timeout, so the thread skips its own switch.
 */
package com.jallaren.sms.utilities.userinterface;

import com.jallaren.sms.Main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import unnamed.CommandAlert;
import unnamed.LocaleStrings;
import unnamed.ReturnCommand;
import unnamed.Utils;

public class TimeoutAlert extends CommandAlert
{
    private int timeoutMillis;
    private ReturnCommand returnCommand;
    public static TimeoutAlert instance;

    public TimeoutAlert()
    {
        super(LocaleStrings.translate("\u5B89\u5168\u77ED\u4FE1"), "", null, AlertType.INFO);
        timeoutMillis = 3000;
        // Calls super so the alert never dismisses itself; this class's own setTimeout only
        // changes timeoutMillis.
        super.setTimeout(Alert.FOREVER);
        setCommandListener(this);
    }

    public final void setReturnCommand(ReturnCommand command)
    {
        super.addCommand(command);
        returnCommand = command;
    }

    public static TimeoutAlert getInstance()
    {
        if(instance == null)
            instance = new TimeoutAlert();
        // Every fetch resets the delay to 3000 ms, undoing a setTimeout(0) left over from the last
        // showing.
        instance.timeoutMillis = 3000;
        return instance;
    }

    public void setTimeout(int millis)
    {
        timeoutMillis = millis;
    }

    public final void showTimed()
    {
        Thread thread = new Thread() {

            public final void run()
            {
                // returns to the previous screen only if the timeout was not changed meanwhile
                int i = timeoutMillis / 100;
                int j;
                // The loop bound rereads timeoutMillis each time. With 3000, i is 30 and the loop
                // sleeps 30 times. If setTimeout(0) lands after 5 sleeps, the loop stops with j at
                // 5, which differs from i, so no switch happens.
                for(j = 0; j < timeoutMillis / 100; j++)
                    Utils.sleep(100);

                if(j == i)
                    Main.getDisplay().setCurrent(returnCommand.screen);
            }
        };
        thread.start();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        try
        {
            if(command == Alert.DISMISS_COMMAND)
            {
                Main.show(getPreviousScreen());
                return;
            }
            if(command instanceof ReturnCommand)
            {
                ((ReturnCommand)command).execute();
                setTimeout(0);
            }
        }
        catch(Exception exception) { }
    }
}
