/*
 * Sends log text either to a Logger4 set through setLogger or to android.util.Log. error, which
 * log also goes through, passes the caller's tag prefixed to the message under the fixed tag
 * ZCacheCW when the logger accepts ERROR. Otherwise it writes only the message to Log.e under that
 * same tag. debug first turns %K placeholders into kilobyte text, then sends the result to the
 * logger or to Log.d. The static logger field is shared state that the logging calls read.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class LogUtil {
    public static transient volatile IpChange $ipChange;

    private static Logger4 logger;

    public static void setLogger(Logger4 logger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/eqy;)V", new java.lang.Object[]{logger});
            return;
        }

        LogUtil.logger = logger;
    }

    public static void log(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new java.lang.Object[]{msg});
            return;
        }

        // With an empty tag, the text is just msg in both branches of error.
        error("", msg);
    }

    public static void error(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new java.lang.Object[]{tag, msg});
            return;
        }

        if (LogUtil.logger != null && LogUtil.logger.isLoggable(Logger4.ERROR)) {
            logger.error("ZCacheCW", tag + msg);
            return;
        }

        // This fallback drops the caller's tag, so only msg reaches the system log.
        Log.e("ZCacheCW", msg);
    }

    /**
     * Whether the logger set takes the level; with none set, nothing is loggable.
     */
    public static boolean isLoggable(int level) {
        return logger != null && logger.isLoggable(level);
    }

    /**
     * The format's %K takes a byte count and shows it in kilobytes ("12K").
     */
    public static void debug(String tag, String format, Object... args) {
        // The arguments are cloned because kilobytes rewrites the %K slots in place, which leaves
        // the caller's array unchanged.
        Object[] shown = args.clone();
        // With no arguments the format is shown literally, so a % or %K in it is not parsed.
        String msg = args.length == 0 ? format : String.format(kilobytes(format, shown), shown);
        if (logger != null && logger.isLoggable(Logger4.DEBUG)) {
            logger.debug(tag, msg);
            return;
        }
        Log.d(tag, msg);
    }

    private static String kilobytes(String format, Object[] args) {
        StringBuilder out = new StringBuilder();
        int arg = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            // A trailing % with nothing after it is copied as a literal character.
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
                continue;
            }
            char next = format.charAt(i + 1);
            // %% is kept as it is and uses no argument, unlike every other specifier.
            if (next == '%') {
                out.append("%%");
            } else if (next == 'K') {
                // For example, the format "size %K" with 12800 sets args[0] to "12K" (12800 / 1024
                // = 12, integer division) and the format becomes "size %s". A %K argument must be
                // a Number or this throws ClassCastException.
                args[arg] = ((Number) args[arg]).intValue() / 1024 + "K";
                out.append("%s");
                arg++;
            } else {
                // Other specifiers are copied unchanged and advance the argument index, so a later
                // %K still lines up with its own argument.
                out.append('%').append(next);
                arg++;
            }
            // Skips the specifier character that was just handled.
            i++;
        }
        return out.toString();
    }
}
