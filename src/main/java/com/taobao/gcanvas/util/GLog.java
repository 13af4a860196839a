package com.taobao.gcanvas.util;

import android.util.Log;

/**
 * The canvas's log: each call writes one line under its tag to the device log.
 */
public class GLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
