package com.alipay.android.msp.utils;

import android.util.Log;

/**
 * The cashier's log: records by level (1 the least) and tag go to the Android log.
 */
public class LogUtil {
    private static final String TAG = "msp";

    public static void record(int level, String tag, String msg) {
        Log.println(priority(level), TAG, tag + " " + msg);
    }

    public static void record(int level, String tag, String method, String msg) {
        Log.println(priority(level), TAG, tag + " " + method + " " + msg);
    }

    public static void printLog(String tag, String msg, int level) {
        Log.println(priority(level), tag, String.valueOf(msg));
    }

    public static void printExceptionStackTrace(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    private static int priority(int level) {
        if (level >= 8) {
            return Log.ERROR;
        }
        if (level >= 4) {
            return Log.INFO;
        }
        return Log.DEBUG;
    }
}
