package app.media;

import android.util.Log;

/**
 * The scan page's log.
 */
public class AppLogger {
    private static final String TAG = "ScanCode";

    public static void log(String format, Object... args) {
        Log.i(TAG, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void logError(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
