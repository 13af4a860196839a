// the WindVane SDK's log helper (android.taobao.util.LogUtil): log(tag, msg) writes to the log.
package android.taobao.util;

public class LogUtil {

    public static void log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
