/*
 * Static front end that sends leveled log calls to one shared Logger, which filters by level,
 * builds a record and hands the formatted line to its sink. The f-variants check the level first,
 * so String.format runs only when the message would be kept. They also skip a null format string.
 * With the Logger's default minimum of INFO, debug and debugf output is dropped.
 */
package app.core;

import android.util.Log;

public abstract class Log2 {


    private static Logger logger = new Logger();

    public static void debug(String module, String log) {
        logger.log(Log.DEBUG, module, log);
    }

    public static boolean isDebugEnabled() {

        return logger.isLoggable(Log.DEBUG);
    }
        public static void debugf(String module, String log, Object... args) {
        if (isDebugEnabled() && log != null) {
            // A format string that does not match its arguments throws IllegalFormatException
            // here, out to the caller.
            debug(module, String.format(log, args));
        }
    }

    public static void info(String module, String log) {
        logger.log(Log.INFO, module, log);
    }

    public static void infof(String module, String log, Object... args) {
        if (isInfoEnabled() && log != null) {
            info(module, String.format(log, args));
        }
    }

    public static boolean isInfoEnabled() {
        return logger.isLoggable(Log.INFO);
    }

    public static void warn(String module, String log) {
        logger.log(Log.WARN, module, log);
    }

    public static void warnf(String module, String log, Object... args) {
        if (isWarnEnabled() && log != null) {
            // Unlike debugf and infof, this prefixes the module, so the prefixed name becomes the
            // record's domain and the module the sink receives.
            warn("HiAnalytics_" + module, String.format(log, args));
        }
    }

    public static boolean isWarnEnabled() {
        return logger.isLoggable(Log.WARN);
    }

    public static void error(String module, String log) {
        logger.log(Log.ERROR, module, log);
    }

}
