package app.media;

import android.util.Log;

/** The native renderer's bridges' error log. */
public class ErrorLogger {
    private static final String TAG = "WeexHeron";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
