/*
 * Logging helpers that join variable arguments into one message for Android's Log, plus
 * formatSize, which renders a byte count in the largest binary unit it reaches.
 */
package app.core;

import android.util.Log;

public class LogUtil2 {
    public static int warn(String tag, Object... args) {
        return Log.w(tag, joinArgs(args));
    }

    public static int error(String tag, Throwable e, Object... args) {
        return Log.e(tag, joinArgs(args), e);
    }

    public static int logError(String tag, Object... args) {
        return Log.e(tag, joinArgs(args));
    }

    private static String joinArgs(Object[] args) {
        // Each argument is followed by a space, so ("a", 1) gives "a 1 " with a trailing space,
        // and a null argument prints as "null".
        final int argsLength = args.length;
        String message = "";
        for (int i = 0; i < argsLength; ++i) {
                message += args[i] + " ";
        }
        return message;
    }

    public static String formatSize(long size) {
        long kb = 1024;
        long mb = kb << 10;
        long gb = mb << 10;
        long tb = gb << 10;

        // Division truncates, so 1536 gives "1 KB" and 5*1024*1024 gives "5 MB". A negative size
        // matches no range and falls to the last branch, so -5 gives "-5 Bytes".
        if (size >= 0 && size < kb) {
            return size + " B";
        } else if (size >= kb && size < mb) {
            return size / kb + " KB";
        } else if (size >= mb && size < gb) {
            return size / mb + " MB";
        } else if (size >= gb && size < tb) {
            return size / gb + " GB";
        } else if (size >= tb) {
            return size / tb + " TB";
        } else {
            return size + " Bytes";
        }
    }
}
