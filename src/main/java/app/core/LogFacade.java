package app.core;

import android.util.Log;

/**
 * The segment uploader's log: one instance, each call writes one line under its tag to the
 * device log.
 */
public class LogFacade {
    private static final LogFacade INSTANCE = new LogFacade();

    public static LogFacade getInstance() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
