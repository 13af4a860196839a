// Stand-in for the WindVane SDK's log helper (android.taobao.windvane.util.m): a(enabled) turns its logging on or off, c(tag, msg) writes an error, e(tag, msg) a plain line, to the log.
package android.taobao.windvane.util;

import android.util.Log;

public class m {
    private static boolean enabled = true;

    public static void a(boolean on) {
        enabled = on;
    }

    public static void c(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
