/*
 * Static logging front end that routes every call to one Logger8 chosen at class initialisation by
 * createLogger: TixelLogger first, then AndroidLogger, then a PrintStreamLogger on System.err.
 * Each level has up to three overload layers: the format-and-arguments form runs String.format and
 * calls the two-argument form, which adds a null Throwable and calls the three-argument form, the
 * only one that touches the logger. When $ipChange is set, each method hands its arguments to the
 * hook instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class LogFacade {
    public static transient volatile IpChange $ipChange;

    /**
     * Private and assigned only here during class initialisation, so every call uses the same
     * backend.
     */
    private static Logger8 logger = createLogger();
    /**
     * Example: verbose("Cam", "size %dx%d", 640, 480) logs "size 640x480" through verbose(module,
     * message) and then with a null error.
     */
    public static void verbose(String module , String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, format, args});
        } else {
            // A format that does not fit the arguments makes String.format throw before anything
            // reaches the logger.
            verbose(module, String.format(format, args));
        }
    }
    /**
     * debug, info, warn and error repeat the verbose pattern at their own levels.
     */
    public static void debug(String module , String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, format, args});
        } else {
            debug(module, String.format(format, args));
        }
    }
    public static void info(String module , String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, format, args});
        } else {
            info(module, String.format(format, args));
        }
    }
    public static void warn(String module , String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, format, args});
        } else {
            warn(module, String.format(format, args));
        }
    }
    public static void error(String module , String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, format, args});
        } else {
            error(module, String.format(format, args));
        }
    }

    /**
     * Only verbose has this error-first formatted overload; it skips the two-argument layer and
     * passes the error straight through.
     */
    public static void verbose(String module, Throwable error, String format, Object...args) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{module, error, format, args});
        } else {
            verbose(module, String.format(format, args), error);
        }
    }
    public static void verbose(String module, String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, message});
        } else {
            // The cast is needed: a bare null would match both the Throwable overload and the
            // Object... overload taken as an array, and the call would not compile.
            verbose(module, message, (Throwable) null);
        }
    }
    public static void debug(String module, String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, message});
        } else {
            debug(module, message, (Throwable) null);
        }
    }
    public static void info(String module, String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, message});
        } else {
            info(module, message, (Throwable) null);
        }
    }
    public static void warn(String module, String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, message});
        } else {
            warn(module, message, (Throwable) null);
        }
    }
    public static void error(String module, String message) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, message});
        } else {
            error(module, message, (Throwable) null);
        }
    }

    /**
     * Every verbose overload ends here, the only place the chosen logger is called for this level.
     */
    public static void verbose(String module, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{module, message, error});
        } else {
            logger.verbose(module, message, error);
        }
    }
    public static void debug(String module, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{module, message, error});
        } else {
            logger.debug(module, message, error);
        }
    }
    public static void info(String module, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{module, message, error});
        } else {
            logger.info(module, message, error);
        }
    }
    public static void warn(String module, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{module, message, error});
        } else {
            logger.warn(module, message, error);
        }
    }
    public static void error(String module, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{module, message, error});
        } else {
            // This reaches Logger8.error, which in AndroidLogger is the only level written to
            // android.util.Log.
            logger.error(module, message, error);
        }
    }

    /**
     * Tries each backend in order, moving on whenever tryCreate returns null; for example, if
     * TixelLogger's constructor throws UnsatisfiedLinkError, AndroidLogger is tried next.
     */
    private static Logger8 createLogger() {
        if (null != $ipChange) {
            return (Logger8) $ipChange.ipc$dispatch("a.()Ltb/fxm;", new Object[0]);
        }
        Logger8 logger = TixelLogger.tryCreate();
        if (null == logger)
            logger = AndroidLogger.tryCreate();

        // The last resort uses new, so this path never returns null.
        if (null == logger)
            logger = new PrintStreamLogger(System.err);

        return logger;
    }
}
