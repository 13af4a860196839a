// Stand-in for the Taobao log helper (android.taobao.util.TaoLogger): log(tag, msg) writes to the log
package android.taobao.util;

public class TaoLogger {

    public static void log(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
