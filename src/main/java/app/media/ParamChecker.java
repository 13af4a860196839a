package app.media;

import android.util.Log;

/**
 * Argument checks of the privacy engine: a missing argument is logged with its message.
 */
public class ParamChecker {

    public static boolean isNull(Object value, String message) {
        if (value == null) {
            Log.e("AliPrivacy", message);
            return true;
        }
        return false;
    }
}
