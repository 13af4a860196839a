package app.media;

import android.util.Log;

/**
 * The downloader's debug log: a message with its key/value pairs.
 */
public class DownloadLog {

    public static void debug(String tag, String msg, Object... keyValues) {
        StringBuilder line = new StringBuilder(msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.d(tag, line.toString());
    }
}
