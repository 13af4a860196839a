// Stand-in for the pop-up layer library's logger under a short name (com.alibaba.poplayer.utils.c); a says whether debug logging is on.
package com.alibaba.poplayer.utils;

import android.util.Log;

public class c {
    public static boolean a;

    public static void a(String format, Object... args) {
        Log.d("PopLayer", format(format, args));
    }

    public static void a(String category, String id, String format, Object... args) {
        Log.d("PopLayer", category + " " + id + " " + format(format, args));
    }

    public static void a(String message, Throwable t) {
        Log.e("PopLayer", message, t);
    }

    /** The message with its arguments; one whose placeholders and arguments don't match is logged as written. */
    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
