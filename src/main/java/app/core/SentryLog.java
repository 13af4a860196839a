/*
 * Builds log lines from the first argument followed by the remaining arguments, and only error()
 * passes the result to android.util.Log, under the tag "Sentry".
 */
package app.core;

import android.util.Log;

/**
 * Only error() writes to the log; debug() and info() just format the message.
 */
public final class SentryLog {

    public SentryLog() {
    }

    public static void debug(String message, Object... params) {
        formatMessage(message, params);
    }

    public static void info(String message, Object... params) {
        formatMessage(message, params);
    }

    public static void error(String message, Object... params) {
        message = formatMessage(message, params);
        Log.e("Sentry", message);
    }

    /**
     * With params null the message is returned unchanged; otherwise formatMessage("tag", "x", 2)
     * gives "tag: x|2", and an empty params array gives "tag: " with the separator left on.
     */
    private static String formatMessage(String message, Object... params) {
        if (params == null) {
            return message;
        }
        final StringBuilder builder = new StringBuilder(message + ": ");
        final int l = params.length;
        for (int i = 0; i < l; ++i) {
            builder.append(params[i]);
            if (i < l - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }
}
