/*
 * Small static helpers for formatting date and time, showing contact names, and sleeping without a
 * checked exception.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class Utils
{
    public static String formatDateTime(Date date)
    {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int second=calendar.get(Calendar.SECOND);
        // Gives the year, then month and day as two digits each, two spaces, then a 24-hour
        // HH:MM:SS. Calendar months are zero-based, hence the +1.
        String s=new String((new StringBuffer()).append(year).append("-").append(padNumber(month, 2)).append("-").append(padNumber(day, 2)).append("  ").append(padNumber(hour, 2)).append(":").append(padNumber(minute, 2)).append(":").append(padNumber(second, 2)).toString());
        return s;
    }

    /**
     * Adds width-1 leading zeros when value is below (width-1)*10. For width 2, 7 becomes "07"
     * while 12 stays "12"; width 2 is the only width passed here.
     */
    private static String padNumber(int value, int width)
    {
        String s = new String("");
        if(value < (width - 1) * 10)
        {
            for(int k = 0; k < width - 1; k++)
                s = (new StringBuffer()).append(s).append("0").toString();

            s = (new StringBuffer()).append(s).append(value).toString();
        } else
        {
            s = (new StringBuffer()).append(s).append(value).toString();
        }
        return s;
    }

    public static String getContactName(MessageRecord record)
    {
        String s = record.getContactName();
        // A stored name of "0" stands for an unknown sender and is replaced by a translated label.
        if(s.equals("0"))
            s = LocaleStrings.translate("\u672A\u77E5\u8054\u7CFB\u4EBA");
        return s;
    }

    public static void sleep(int millis)
    {
        try
        {
            // An interruption is printed and swallowed, so the sleep can end early without the
            // caller knowing.
            Thread.sleep(millis);
        }
        catch(InterruptedException ex)
        {
        	ex.printStackTrace();
        }
    }

}
