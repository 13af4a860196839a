/*
 * Maps Android log priorities to one-letter names for record headers. Any other value, such as
 * VERBOSE (2), prints as its number.
 */
package app.core;

import android.util.Log;

public abstract class LogLevel2 {

    public static String levelName(int level) {
        switch (level) {
            case Log.DEBUG:
                return "D";

            case Log.INFO:
                return "I";

            case Log.WARN:
                return "W";

            case Log.ERROR:
                return "E";

            default:
                return String.valueOf(level);
        }
    }
}
