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

    /** Each log level's letter (ILog.LogLevelEnum's names: V, D, I, W, E) to its level. */
    public static java.util.Map<String, Integer> a = new java.util.HashMap<>();

    static {
        for (android.taobao.windvane.util.log.ILog.LogLevelEnum level : android.taobao.windvane.util.log.ILog.LogLevelEnum.values()) {
            a.put(level.getLogLevelName(), level.getLogLevel());
        }
    }
}
