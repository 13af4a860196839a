package com.taobao.homeai.myhome.utils;

import java.util.Calendar;

/**
 * Dates of the user page's feed, one calendar field at a time.
 */
public class DateUtils {

    /** The field (Calendar.YEAR, MONTH or DATE) of the time as text; months count from 1. */
    public static String format(long timestamp, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int value = calendar.get(field);
        return String.valueOf(field == Calendar.MONTH ? value + 1 : value);
    }

    /** Whether the two times fall on the same calendar day (year, month and day of month). */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
