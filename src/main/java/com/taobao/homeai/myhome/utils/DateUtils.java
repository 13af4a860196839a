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
}
