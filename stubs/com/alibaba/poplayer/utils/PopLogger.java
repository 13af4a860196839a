// Stand-in for the pop-up layer library's logger under its full name (com.alibaba.poplayer.utils.PopLogger): the lines of c (log, logError, logTrack).
package com.alibaba.poplayer.utils;

public class PopLogger {

    public static void log(String format, Object... args) {
        c.a(format, args);
    }

    public static void logError(String message) {
        c.a(message, (Throwable) null);
    }

    public static void logError(String message, Throwable t) {
        c.a(message, t);
    }

    public static void logTrack(String category, String id, String format, Object... args) {
        c.a(category, id, format, args);
    }
}
