package com.taobao.message.kit.util;

/**
 * The current time in milliseconds, as the message SDK stamps its records.
 */
public class TimeStamp {

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
