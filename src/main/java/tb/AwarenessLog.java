package tb;

import android.util.Log;

/**
 * The awareness SDK's log.
 */
public class AwarenessLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Debug lines, each message on its own. */
    public static void debug(String tag, String... msgs) {
        for (String msg : msgs) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
