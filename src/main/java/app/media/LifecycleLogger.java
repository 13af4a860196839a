package app.media;

import android.util.Log;

/**
 * The log of the scan page's decode cycles (LifecycleManager).
 */
public class LifecycleLogger {
    private static final String TAG = "ScanLifecycle";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
