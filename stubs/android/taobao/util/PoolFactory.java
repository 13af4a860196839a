// Stand-in for the old framework's pool factory (android.taobao.util.PoolFactory): only its log lines are used, which go to the Android log.
package android.taobao.util;

import android.util.Log;

public class PoolFactory {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
