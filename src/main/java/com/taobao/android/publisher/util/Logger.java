/*
 * Static helpers that forward an error message, with or without a throwable, to the Android error
 * log.
 */
package com.taobao.android.publisher.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
