package app.core;

import android.util.Log;

/**
 * Logs what the config-driven view binding catches, so that a bad entry leaves the view as it was.
 */
public class BindingLogger {

    public static void logError(Throwable th) {
        Log.e("BindingLogger", "binding failed", th);
    }
}
