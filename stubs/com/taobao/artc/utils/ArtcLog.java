// Stand-in for the ARTC call engine's log (com.taobao.artc.utils.ArtcLog): its lines go to Android's log, the message followed by its key-value arguments.
package com.taobao.artc.utils;

import android.util.Log;

public class ArtcLog {
    public static void e(String tag, String msg, Throwable throwable, Object... args) {
        Log.e(tag, msg, throwable);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, line(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, line(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, line(msg, args));
    }

    private static String line(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(msg);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
