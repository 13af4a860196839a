/*
 * Prefixes caller tags onto messages under the shared WOPC_TAG; logError passes the throwable
 * through to Android's Log.e.
 */
package app.media;

import android.util.Log;

public class WopcLog {

    public static final String WOPC_TAG = "wopcsdk";

    /**
     * Log.e打印
     */
    public static void logError(String tag, String message, Throwable e) {
        Log.e(WOPC_TAG, tag + " " + message, e);
    }

    /**
     * 拼接日志内容,不输出
     */
    public static void logInfo(String tag, String message) {
        String logMessage = tag + " " + message;
    }
}
