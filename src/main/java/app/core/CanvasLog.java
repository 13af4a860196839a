/*
 * Static logging wrappers over GLog that cap text messages at 256 characters; the Throwable
 * overloads log only the exception's message, not its stack trace.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.gcanvas.util.GLog;

public class CanvasLog {

    public static void info(String tag, String msg) {
        GLog.i(tag, truncate(msg));
    }

    public static void error(String tag, Throwable t) {
        GLog.e(tag, t.getMessage());
    }

    public static void warn(String tag, String msg) {
        GLog.w(tag, truncate(msg));
    }

    public static void warn(String tag, Throwable t) {
        GLog.w(tag, t.getMessage());
    }

    /**
     * Null or empty messages pass through unchanged; a 300-character message keeps its first 256.
     */
    private static String truncate(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return msg;
        } else if (msg.length() > 256) {
            return msg.substring(0, 256);
        }

        return msg;
    }
}
