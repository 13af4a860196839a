package com.taobao.homeai.foundation.utils;

import android.util.Log;

/**
 * The app's plain log: each level goes to Android's log under the caller's tag.
 */
public class LogUtils2 {
    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
