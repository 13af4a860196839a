/*
 * Static front end for logging. The format overloads build the text with String.format and the
 * message overloads add a null throwable, so every call ends in one of the four three-argument
 * methods, which forward to the sink set by setSink. With no sink, debug and info are dropped,
 * while warnings and errors go to Android Log.e.
 */
package app.media;

import android.util.Log;

/**
 * Proxy for different logger backends
 */
public class Logger7
{
    private static LogSink2 sink;

    public static void logDebug(String tag, String format, Object... args)
    {
        // String.format runs before any sink check, so a bad format throws even when nothing is
        // logged; "size %dx%d" with 640 and 480 gives "size 640x480".
        logDebug(tag, String.format(format, args));
    }

    public static void logInfo(String tag, String format, Object... args)
    {
        logInfo(tag, String.format(format, args));
    }

    public static void logWarning(String tag, String format, Object... args)
    {
        logWarning(tag, String.format(format, args));
    }

    public static void logError(String tag, String format, Object... args)
    {
        logError(tag, String.format(format, args));
    }

    public static void logDebug(String tag, Throwable t, String format, Object... args)
    {
        logDebug(tag, String.format(format, args), t);
    }

    public static void logDebug(String tag, String message)
    {
        // The cast picks the Throwable overload; a bare null would also fit the Object[] parameter
        // of the format overload.
        logDebug(tag, message, (Throwable) null);
    }

    public static void logInfo(String tag, String message)
    {
        logInfo(tag, message, (Throwable) null);
    }

    public static void logWarning(String tag, String message)
    {
        logWarning(tag, message, (Throwable) null);
    }

    public static void logError(String tag, String message)
    {
        logError(tag, message, (Throwable) null);
    }

    public static void setSink(LogSink2 sink)
    {
        Logger7.sink = sink;
    }

    public static void logDebug(String tag, String message, Throwable th)
    {
        if (null != sink) {
            sink.logDebug(tag, message, th);
        }
    }

    public static void logInfo(String tag, String message, Throwable th)
    {
        if (null != sink) {
            sink.logInfo(tag, message, th);
        }
    }

    public static void logWarning(String tag, String message, Throwable th)
    {
        if (null != sink) {
            sink.logWarning(tag, message, th);
        } else {
            // Without a sink, warnings are written at error level too.
            Log.e(tag, message, th);
        }
    }

    public static void logError(String tag, String message, Throwable th)
    {
        if (null != sink) {
            sink.logError(tag, message, th);
        } else {
            Log.e(tag, message, th);
        }
    }

}
