package app.core;

import java.util.Locale;

/**
 * The image library's logger (written from its TLog adapter, com.taobao.phenix.compat.TLogAdapter,
 * which overrides each of these): a message made from a format and its arguments, by level, with
 * a minimum level below which nothing is logged.
 */
public abstract class BaseLogger {
    public abstract void setMinLevel(int level);

    public abstract boolean isLoggable(int priority);

    public abstract void logDebug(String tag, String fmt, Object... args);

    public abstract void logInfo(String tag, String fmt, Object... args);

    public abstract void logWarn(String tag, String fmt, Object... args);

    public abstract void logError(String tag, String fmt, Object... args);

    public abstract void log(int priority, String tag, String msg);

    /** The format filled with its arguments; the format as it is when there are none or it doesn't fit them. */
    protected String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }
}
