/*
 * Formats values into one string for logcat. error() and log() write to android.util.Log. info(),
 * debug() and printMatrix(), which goes through info(), only build their messages. The private
 * format() joins the arguments after the format string, and a null args array returns the format
 * unchanged.
 */
package com.taobao.gpuview;

import android.util.Log;

/**
 * Logging helpers. error() and log() reach logcat; info and debug build the message and discard it.
 */
public final class DebugLog {

    public static final String SP = "-------------------------";

    public static <T> void info(String format, T... args) {
        // 消息只被格式化，不会输出
        format(format, args);
    }

    public static <T> void debug(String format, T... args) {
        format(format, args);
    }

    public static <T> void error(String format, T... args) {
        Log.e("ugcv", format(format, args));
    }

    /** The pieces, joined by spaces, at debug level under the caller's tag. */
    public static void log(String tag, String... pieces) {
        Log.d(tag, android.text.TextUtils.join(" ", pieces));
    }

    /**
     * Reads v[0] through v[15] as four rows of four, so an array shorter than 16 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void printMatrix(float[] v) {
        info(SP);
        info("", roundToZero(v[0]), roundToZero(v[1]), roundToZero(v[2]), roundToZero(v[3]));
        info("", roundToZero(v[4]), roundToZero(v[5]), roundToZero(v[6]), roundToZero(v[7]));
        info("", roundToZero(v[8]), roundToZero(v[9]), roundToZero(v[10]), roundToZero(v[11]));
        info("", roundToZero(v[12]), roundToZero(v[13]), roundToZero(v[14]), roundToZero(v[15]));
        info(SP);
    }

    /**
     * A value whose magnitude is below 0.0001, such as 0.00003f or -0.00005f, prints as 0.
     */
    private static float roundToZero(float f) {
        if (Math.abs(f) < 0.0001) {
            return 0f;
        }
        return f;
    }

    private static <T> String format(String format, T... args) {
        if (args == null) {
            return format;
        }
        // The format string is a prefix, not a pattern: format("x", 1, 2) gives "x: 1,2", and an
        // empty array gives "x: ".
        StringBuilder builder = new StringBuilder(format + ": ");
        for (int i = 0, len = args.length; i < len; i++) {
            builder.append(args[i]);
            if (i < len - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

}
