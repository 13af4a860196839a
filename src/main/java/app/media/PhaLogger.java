package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.taobao.pha.core.PhaSdk;

/**
 * Static facade over the environment's log handler. Null messages are dropped without output.
 */
public class PhaLogger {

    @NonNull
    private static String safeString(String message) {
        return String.valueOf(message);
    }

    @NonNull
    private static String buildTag(String tag) {
        return "PHA_LOG_V2." + (tag == null ? "DEFAULT_TAG" : tag);
    }

    /**
     * Write log at Info levle.
     *
     * @param message message to log.
     * @deprecated use {@link #logInfo(String, String)}
     */
    @Deprecated
    public static void logInfo(String message) {
        logInfo("DEFAULT_TAG", message);
    }

    /**
     * Write log at Info level but with special tag to locate the log.
     *
     * @param tag     tag to identify the log.
     * @param message message to log.
     */
    public static void logInfo(String tag, String message) {
        if (message == null) {
            return;
        }
        final String safeMessage = safeString(message);
        final String phaTag = buildTag(tag);
        // With no adapter or handler, info messages are silently lost.
        final com.taobao.pha.core.PhaLogger phaLogger = currentLogger();
        if (phaLogger != null) {
            phaLogger.logInfo(phaTag, safeMessage);
        }
    }

    /**
     * Write log at Error level.
     *
     * @param message message to log.
     * @deprecated use {@link #logError(String, String)}
     */
    @Deprecated
    public static void logError(String message) {
        logError("DEFAULT_TAG", message);
    }

    /**
     * Write log at Error level but with special tag to locate the log.
     *
     * @param tag     tag to identify the log.
     * @param message message to log.
     */
    public static void logError(String tag, String message) {
        if (message == null) {
            return;
        }
        final String phaTag = buildTag(tag);
        final String safeMessage = safeString(message);
        final com.taobao.pha.core.PhaLogger phaLogger = currentLogger();
        if (phaLogger != null) {
            phaLogger.logError(phaTag, safeMessage);
        } else {
            Log.e(phaTag, safeMessage);
        }
    }

    /**
     * Write log at Warn level.
     *
     * @param message message to log.
     * @deprecated use {@link #logWarn(String, String)}
     */
    @Deprecated
    public static void logWarn(String message) {
        logWarn("DEFAULT_TAG", message);
    }

    /**
     * Write log at Warn leve but with special tag to locate the log.
     *
     * @param tag     tag to identify the log.
     * @param message message to log.
     */
    public static void logWarn(String tag, String message) {
        if (message == null) {
            return;
        }
        final String phaTag = buildTag(tag);
        final String safeMessage = safeString(message);
        final com.taobao.pha.core.PhaLogger phaLogger = currentLogger();
        if (phaLogger != null) {
            phaLogger.logWarn(phaTag, safeMessage);
        }
    }

    public static void logDebug(String tag, String message) {
        if (message == null) {
            return;
        }
        final String phaTag = buildTag(tag);
        final String safeMessage = safeString(message);
        final com.taobao.pha.core.PhaLogger phaLogger = currentLogger();
        if (phaLogger != null) {
            phaLogger.logDebug(phaTag, safeMessage);
        }
    }

    @Nullable
    private static com.taobao.pha.core.PhaLogger currentLogger() {
        if (PhaSdk.getAdapter() == null) {
            return null;
        }
        return PhaSdk.getAdapter().getLogHandler();
    }
}
