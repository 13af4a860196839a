// Stand-in for the remote configuration service's log (com.taobao.orange.util.OLog): writes to Android's log.
package com.taobao.orange.util;

import android.util.Log;

import java.util.Arrays;

public class OLog {
    public static void e(String tag, String msg, Object... keyValues) {
        Log.e(tag, msg + " " + Arrays.toString(keyValues));
    }

    public static void i(String tag, String msg, Object... keyValues) {
        Log.i(tag, msg + " " + Arrays.toString(keyValues));
    }

    public static void d(String tag, String msg, Object... keyValues) {
        Log.d(tag, msg + " " + Arrays.toString(keyValues));
    }
}
