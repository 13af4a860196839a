// Stand-in for the WindVane SDK's log helper (android.taobao.windvane.util.l): b(tag, msg) writes a verbose line, c(tag, msg) an error, e(tag, msg) a plain line, d(tag, msg) a debug line, to the log.
package android.taobao.windvane.util;

import android.util.Log;

public class l {
    public static void b(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
