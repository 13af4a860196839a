/*
 * Formats a millisecond timestamp as a short label for a SQLite custom function. callback parses
 * the first argument and hands it to formatTimeForMsgCenterCategory. That method compares the
 * timestamp with local midnight of the current day and picks one of four outputs: a zero-padded
 * HH:mm time for today, a fixed label for yesterday, a weekday name for the past week, or a
 * two-digit yy/MM/dd date. Formatting reuses per-thread StringBuilder, Calendar and
 * SimpleDateFormat objects, because Calendar and SimpleDateFormat are not thread-safe.
 */
package com.taobao.message.support.udf;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FastFormatTimeUDF implements CustomFunction {

    /**
     * Reused by convertHourAndMinus, which clears it on every call, so each thread needs its own
     * builder.
     */
    private static final ThreadLocal<StringBuilder> stringBuilderThreadLocal = new ThreadLocal<StringBuilder>() {
        @Override
        public StringBuilder initialValue() {
            return new StringBuilder();
        }
    };
    /**
     * Shared by formatTimeForMsgCenterCategory and getWeekOfTime, and each sets the time before
     * reading a field.
     */
    private static final ThreadLocal<Calendar> calendarThreadLocal = new ThreadLocal<Calendar>() {
        @Override
        public Calendar initialValue() {
            return Calendar.getInstance();
        }
    };
    private static final ThreadLocal<SimpleDateFormat> simpleDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
        }
    };
    /**
     * All four products fit in int, since the largest is 604,800,000, and they widen to long on
     * assignment.
     */
    public static final long ONE_WEEK = 1000 * 60 * 60 * 24 * 7;
    public static final long ONE_DAY = 1000 * 60 * 60 * 24;
    public static final long ONE_HOUR = 1000 * 60 * 60;
    public static final long ONE_MINUS = 1000 * 60;


    public FastFormatTimeUDF() {}

    @Override
    public FunctionResult callback(String[] parameter) {
        // Long.valueOf throws NumberFormatException on a null or non-numeric argument, and the
        // result is unboxed to long.
        String formattedTime = formatTimeForMsgCenterCategory(Long.valueOf(parameter[0]));
        // A zero timestamp yields null, and SQL gets an empty string instead.
        if (formattedTime == null) {
            formattedTime = "";
        }
        return new FunctionResult(formattedTime);
    }

    private static String formatTimeForMsgCenterCategory(long paramLong) {
        if (paramLong == 0) {
            return null;
        } else {
            SimpleDateFormat simpleDateFormat = simpleDateFormatThreadLocal.get();
            // The 3000 ms margin lets timestamps slightly ahead of the local clock still count as
            // past.
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp() + 3000;
            Calendar calendar = calendarThreadLocal.get();
            calendar.setTimeInMillis(paramLong);
            // Timestamps further in the future than the margin skip the relative labels and get
            // the plain date.
            if (currentTimeStamp - paramLong >= 0) {
                // start of the current day in the local time zone
                currentTimeStamp = currentTimeStamp - (TimeZone.getDefault().getOffset(currentTimeStamp) + currentTimeStamp) % ONE_DAY;
                // At or after midnight means today, so only hour and minute are shown.
                if (paramLong - currentTimeStamp >= 0) {

                    return convertHourAndMinus(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                } else if (currentTimeStamp - paramLong < ONE_DAY) {

                    return "昨天";
                } else if (paramLong - (currentTimeStamp - ONE_WEEK) > 0) {

                    return getWeekOfTime(paramLong);
                } else {
                    return simpleDateFormat.format(calendar.getTime());
                }
            } else {

                return simpleDateFormat.format(calendar.getTime());
            }
        }
    }

    private static String convertHourAndMinus(long hour, long minus) {
        // The builder is emptied before use because it keeps the previous call's contents.
        // Example: hour 9, minute 5 gives "09:05".
        StringBuilder stringBuilder = stringBuilderThreadLocal.get();
        stringBuilder.delete(0, stringBuilder.length());
        if (hour < 10) {
            stringBuilder.append('0');
        }
        stringBuilder.append(hour);
        stringBuilder.append(':');
        if (minus < 10) {
            stringBuilder.append('0');
        }
        stringBuilder.append(minus);
        return stringBuilder.toString();
    }

    /**
     * Returns the Chinese weekday name for the timestamp, or an empty string for a day value
     * outside the Calendar constants.
     */
    public static String getWeekOfTime(long time) {
        Calendar calendar = calendarThreadLocal.get();
        calendar.setTimeInMillis(time);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            case Calendar.SUNDAY:
                return "星期日";
            default:
                return "";
        }
    }

}
