/*
 * Wraps android.util.Log with printf-style formatting. Messages are formatted with Locale.US only
 * when arguments are present, and a trailing Throwable argument is also handed to Log as the stack
 * trace. Verbose output is prefixed with the caller's file and line. Verbose and debug output are
 * gated by Log.isLoggable for the tag, while logError writes without that check. The caller
 * location is found by a fixed stack offset, so the depth of the verbose call chain must stay the
 * same.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

public class Logger4 {

    /**
     * When non-null, every static method here forwards to its ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Same numeric values as android.util.Log's priority constants, so they can be passed straight
     * to isLoggable.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    private Logger4() {
    }

    private static String formatMessage(String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{format, args});
        }
        // With no arguments the format is returned untouched, so a literal % in a plain message is
        // not parsed; e.g. ("took %d ms", 42) gives "took 42 ms" with the same digits on any
        // device locale.
        return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
    }

    private static String formatWithLocation(String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{format, args});
        }
        // Produces e.g. "[Player.java:57] took 42 ms"; getCallerLocation's fixed offset assumes it
        // is reached through this method.
        return "[" + getCallerLocation() + "] " + formatMessage(format, args);
    }

    public static boolean isLoggable(String tag, int level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Z", new Object[]{tag, new Integer(level)})).booleanValue();
        }
        return Log.isLoggable(tag, level);
    }

    private static void logVerboseIfLoggable(String tag, String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, format, args});
        } else if (isLoggable(tag, VERBOSE)) {
            String formatWithLocation = formatWithLocation(format, args);
            // The throwable also stays in args, where String.format ignores it unless the format
            // refers to it.
            Throwable extractThrowable = extractThrowable(args);
            if (extractThrowable != null) {
                Log.v(tag, formatWithLocation, extractThrowable);
            } else {
                Log.v(tag, formatWithLocation);
            }
        }
    }

    /**
     * For one to three arguments Java picks these fixed-arity overloads before the varargs one;
     * each calls logVerboseIfLoggable directly, keeping the caller exactly four frames past
     * getCallerLocation.
     */
    public static void logVerbose(String tag, String format, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{tag, format, arg});
        } else {
            logVerboseIfLoggable(tag, format, arg);
        }
    }

    public static void logVerbose(String tag, String format, Object arg1, Object arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{tag, format, arg1, arg2});
        } else {
            logVerboseIfLoggable(tag, format, arg1, arg2);
        }
    }

    public static void logVerbose(String tag, String format, Object arg1, Object arg2, Object arg3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{tag, format, arg1, arg2, arg3});
        } else {
            logVerboseIfLoggable(tag, format, arg1, arg2, arg3);
        }
    }

    private static void formatQuietly(String tag, String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, format, args});
            return;
        }
        formatWithLocation(format, args);
    }

    public static void logVerbose(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            formatQuietly(tag, message, new Object[0]);
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{tag, format, arg});
        } else {
            formatQuietly(tag, format, arg);
        }
    }

    public static void logVerbose(String tag, String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, format, args});
        } else {
            logVerboseIfLoggable(tag, format, args);
        }
    }

    public static void logDebug(String tag, String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, format, args});
        } else if (isLoggable(tag, DEBUG)) {
            // No location prefix and no throwable extraction here, so a trailing Throwable is only
            // a format argument.
            Log.d(tag, formatMessage(format, args));
        }
    }

    public static void logError(String tag, String format, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, format, args});
            return;
        }
        // Not gated by isLoggable; e.g. ("load failed %s", url, ex) logs "load failed <url>"
        // together with ex's stack trace.
        String formatMessage = formatMessage(format, args);
        Throwable extractThrowable = extractThrowable(args);
        if (extractThrowable != null) {
            Log.e(tag, formatMessage, extractThrowable);
        } else {
            Log.e(tag, formatMessage);
        }
    }

    private static Throwable extractThrowable(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Throwable) ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/Throwable;", new Object[]{args});
        }
        // Only the last argument is examined; a Throwable placed earlier is treated as an ordinary
        // format argument.
        if (args == null || args.length == 0) {
            return null;
        }
        Object last = args[args.length - 1];
        if (!(last instanceof Throwable)) {
            return null;
        }
        return (Throwable) last;
    }

    private static String getCallerLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        // The first frame of this class found is getCallerLocation itself; from there +1 is
        // formatWithLocation, +2 the private helper, +3 the public logging method and +4 the
        // caller whose file and line are returned.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = Logger4.class.getName();
        int i = 0;
        while (true) {
            if (i >= stackTrace.length) {
                break;
            } else if (stackTrace[i].getClassName().equals(name)) {
                // skip this class's own frames to reach the caller
                i += 4;
                break;
            } else {
                i++;
            }
        }
        return stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber();
    }
}
