package tb;

import android.util.Log;

/** The interact picker's log (its screens' lifecycle and memory warnings), written from its callers. */
public class LogHelper {

    private static final String TAG = "InteractPublish";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
