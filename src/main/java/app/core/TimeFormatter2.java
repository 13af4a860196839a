/*
 * Formats a message timestamp relative to now: a clock time for today, a yesterday label, a
 * weekday name within the past week, and a month/day date otherwise. formatTime picks the case and
 * delegates to weekdayName and formatClock. formatClock writes into one static buffer that is
 * reused across calls. Every method forwards to $ipChange's ipc$dispatch when that field is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.TimeStamp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter2 {

    public static transient volatile IpChange $ipChange;
    private static StringBuffer timeBuffer = new StringBuffer(8);

    public static String formatTime(long timeMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(J)Ljava/lang/String;", new Object[]{new Long(timeMillis)});
        } else if (timeMillis == 0) {
            // A value of 0 means there is no timestamp, and the method returns null rather than a
            // string.
            return null;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            // Three seconds of slack, so a timestamp slightly ahead of the local clock still
            // counts as now; anything later falls back to the date form.
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp() + 3000;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeMillis);
            if (currentTimeStamp - timeMillis < 0) {
                return simpleDateFormat.format(instance.getTime());
            }
            // start of the current day in the default time zone
            long offset = currentTimeStamp - ((((long) TimeZone.getDefault().getOffset(currentTimeStamp)) + currentTimeStamp) % 86400000);
            // The checks run in order: today gives the padded clock time, up to 24 hours before
            // midnight gives yesterday, up to 7 days before midnight gives the weekday name, and
            // anything older gives MM/dd.
            return timeMillis - offset >= 0 ? formatClock((long) instance.get(11), (long) instance.get(12)) : offset - timeMillis < 86400000 ? "昨天" : timeMillis - (offset - 604800000) > 0 ? weekdayName(timeMillis) : simpleDateFormat.format(instance.getTime());
        }
    }

    public static String weekdayName(long timeMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(J)Ljava/lang/String;", new Object[]{new Long(timeMillis)});
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        // Day values 1 to 7 run from Sunday to Saturday; any other value yields "".
        int dayOfWeek = instance.get(7);
        switch (dayOfWeek) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "";
        }
    }

    private static String formatClock(long hour, long minute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(JJ)Ljava/lang/String;", new Object[]{new Long(hour), new Long(minute)});
        }
        // The shared buffer is cleared before each use; two-digit padding turns 9 and 5 into
        // "09:05".
        timeBuffer.delete(0, timeBuffer.length());
        if (hour < 10) {
            timeBuffer.append('0');
        }
        timeBuffer.append(hour);
        timeBuffer.append(':');
        if (minute < 10) {
            timeBuffer.append('0');
        }
        timeBuffer.append(minute);
        return timeBuffer.toString();
    }
}
