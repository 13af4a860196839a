/*
 * Routes WindVane log calls to one ILog implementation, prefixing each tag with "WindVane." and
 * running String.format only when extra arguments are given. A call reaches the implementation
 * only after setDebugMode(true), with an implementation installed that reports the call's level as
 * enabled; any other call is dropped silently. The static initializer installs MediaNode2 and
 * fills the level-name table.
 */
package android.taobao.windvane.util;

import android.taobao.windvane.util.log.ILog;
import android.taobao.windvane.util.log.MediaNode2;

import java.util.HashMap;
import java.util.Map;

public final class WindVaneLog {

    /**
     * Starts false, so nothing is logged at any level until setDebugMode(true) is called, whatever
     * implementation is installed.
     */
    private static boolean debugMode = false;

    // use specified log impl
    private static ILog logImpl = null;

    /**
     * Filled once in the static initializer, mapping each LogLevelEnum's name to its numeric
     * level.
     */
    public static Map<String, Integer> logLevels = new HashMap<String, Integer>();

    static {
        // Runs while logImpl is still null; on a debuggable app setLogImpl returns early, and its
        // warning is dropped because isLogAvailable sees no implementation, so no
        // NullPointerException occurs here.
        setLogImpl(new MediaNode2());

        ILog.LogLevelEnum[] lles = ILog.LogLevelEnum.values();
        for (ILog.LogLevelEnum lle : lles) {
            logLevels.put(lle.getLogLevelName(), lle.getLogLevel());
        }

        // the default impl is always installed, also in debug mode
        logImpl = new MediaNode2();
    }

    /**
     * set log impl. if you want to customize log behavior, please use this api.
     * ignored when the app is debuggable.
     * 
     * @param impl
     */
    public static void setLogImpl(ILog impl) {
        // A replacement is accepted only when the app is not debuggable; otherwise the call only
        // logs a warning.
        if (EnvironmentUtil.isAppDebuggable()) {
            warning("TaoLog", "Ignore set log impl on debug mode");
            return;
        }
        logImpl = impl;
    }

    /**
     * whether log is available, returns true only when a log impl is set and
     * debug mode is on
     */
    public static boolean isLogAvailable() {
        // Availability ignores levels; each isXEnabled method adds its per-level check on top of
        // this.
        if (logImpl != null && debugMode) {
            return true;
        } else {
            return false;
        }
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }
    
    /**
     * With no extra arguments formatMessage returns the message untouched, so a literal '%' is
     * logged as written; with arguments a mismatched pattern makes String.format throw.
     */
    public static void debug(String tag, String message, Object... args) {
        if (isDebugEnabled() && logImpl != null) {
            logImpl.debug("WindVane." + tag, formatMessage(message, args));
        }
    }

    public static void debug(String tag, String message, Throwable throwable,
            Object... args) {
        if (isDebugEnabled() && logImpl != null) {
            logImpl.debug("WindVane." + tag, formatMessage(message, args), throwable);
        }
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled() && logImpl != null) {
            logImpl.debug("WindVane." + tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (isInfoEnabled() && logImpl != null) {
            logImpl.info("WindVane." + tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (isVerboseEnabled() && logImpl != null) {
            logImpl.verbose("WindVane." + tag, message);
        }
    }

    public static void warning(String tag, String message) {
        if (isWarningEnabled() && logImpl != null) {
            logImpl.warning("WindVane." + tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (isErrorEnabled() && logImpl != null) {
            logImpl.error("WindVane." + tag, message);
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (isErrorEnabled() && logImpl != null) {
            logImpl.error("WindVane." + tag, formatMessage(message, args));
        }
    }

    /**
     * Passing a Throwable as the third argument selects this overload over the plain varargs one,
     * as Throwable is more specific than Object.
     */
    public static void error(String tag, String message, Throwable throwable,
            Object... args) {
        if (isErrorEnabled() && logImpl != null) {
            logImpl.error("WindVane." + tag, formatMessage(message, args),
                    throwable);
        }
    }

    public static void info(String tag, String message, Object... args) {
        if (isInfoEnabled() && logImpl != null) {
            logImpl.info("WindVane." + tag, formatMessage(message, args));
        }
    }

    public static void info(String tag, String message, Throwable throwable,
            Object... args) {
        if (isInfoEnabled() && logImpl != null) {
            logImpl.info("WindVane." + tag, formatMessage(message, args),
                    throwable);
        }
    }

    public static void verbose(String tag, String message, Throwable throwable,
            Object... args) {
        if (isVerboseEnabled() && logImpl != null) {
            logImpl.verbose("WindVane." + tag, formatMessage(message, args),
                    throwable);
        }
    }

    public static void warning(String tag, String message, Object... args) {
        if (isWarningEnabled() && logImpl != null) {
            logImpl.warning("WindVane." + tag, formatMessage(message, args));
        }
    }

    public static void warning(String tag, String message, Throwable throwable,
            Object... args) {
        if (isWarningEnabled() && logImpl != null) {
            logImpl.warning("WindVane." + tag, formatMessage(message, args),
                    throwable);
        }
    }

    public static boolean isDebugEnabled() {
        // The && short-circuit consults isLogLevelEnabled only after isLogAvailable has confirmed
        // logImpl is non-null and debug mode is on.
        return isLogAvailable() && logImpl.isLogLevelEnabled(ILog.LogLevelEnum.DEBUG.getLogLevel());
    }

    public static boolean isErrorEnabled() {
        return isLogAvailable() && logImpl.isLogLevelEnabled(ILog.LogLevelEnum.ERROR.getLogLevel());
    }

    public static boolean isInfoEnabled() {
        return isLogAvailable() && logImpl.isLogLevelEnabled(ILog.LogLevelEnum.INFO.getLogLevel());
    }

    public static boolean isVerboseEnabled() {
        return isLogAvailable() &&
                logImpl.isLogLevelEnabled(ILog.LogLevelEnum.VERBOSE.getLogLevel());
    }

    public static boolean isWarningEnabled() {
        return isLogAvailable() &&
                logImpl.isLogLevelEnabled(ILog.LogLevelEnum.WARNING.getLogLevel());
    }

    private static String formatMessage(String message, Object[] args) {
        // Null or empty args return the message as is; otherwise it is a format pattern, e.g.
        // "load %s in %dms" with args {"a.js", 12} gives "load a.js in 12ms".
        return (args == null || args.length == 0) ? message : String.format(
                message, args);
    }

}
