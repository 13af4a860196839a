package app.media;

import android.util.Log;

/**
 * Default logger implementation
 * Uses android.util.Log to print errors, only used when no external logger is provided
 */
public class DefaultLogger implements ILogger {

    /**
     * ILogger is the first interface this class declares, so it registers under ILogger.
     */
    @Override
    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
