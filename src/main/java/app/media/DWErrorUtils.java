package app.media;

import android.util.Log;

/** An error's text for the player's logs. */
public class DWErrorUtils {
    public static String getErrorInfo(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
