package app.media;

import android.util.Log;

/** An error's text for the player's logs. */
public class DWErrorUtils {
    public static String getErrorInfo(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(com.taobao.avplayer.TLogAdapter adapter, String message) {
        if (adapter != null) {
            adapter.log(message);
        }
    }

    public static void logInfo(com.taobao.avplayer.TLogAdapter adapter, String message) {
        if (adapter != null) {
            adapter.log(message);
        }
    }
}
