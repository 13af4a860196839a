/*
 * Base class for trackers. Its final log methods tidy their arguments and call overridable write
 * hooks, which do nothing by default, inside try blocks that catch any Throwable, so a failing
 * hook does not reach the caller. info, warn and logPair first pass the same call to an optional
 * parent, so every tracker in a chain records it; the error and message paths stay local. begin
 * and end share a map of start times to time named sections and report each one as a pair.
 */
package com.taobao.taopai.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import app.media.LogFacade;

abstract public class AbstractTracker
{
    /**
     * Optional upstream tracker, and null ends the chain. It is set by setParent and read only by
     * info, warn and logPair.
     */
    private AbstractTracker parent;

    /**
     * 生成错误详情信息失败
     */
    public static final String ERROR_DETAIL_GEN = "ERROR_DETAIL_GEN";

    /**
     * 设置父埋点对象
     */
    public void setParent(@Nullable AbstractTracker parent)
    {
        this.parent = parent;
    }

    public final void info(String message)
    {
        // The parent gets the message before this tracker's hook does. The parent's own catch
        // stops a failure in its hook from skipping the write below.
        if (null != parent) {
            parent.info(message);
        }
        try {
            writeInfo(message);
        } catch (Throwable ignored) {
        }
    }

    public final void warn(String message)
    {
        if (null != parent) {
            parent.warn(message);
        }
        try {
            writeWarn(message);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike info and warn, errors are never forwarded to the parent.
     */
    public final void logError(int errorCode, @NonNull Throwable exception, @Nullable String module, @Nullable String detail)
    {
        try {
            writeError(errorCode, exception, module, detail);
        } catch (Throwable ignored) {
        }
    }

    public final void logErrorCode(int errorCode, @NonNull Throwable exception)
    {
        logError(errorCode, exception, null,null);
    }

    /**
     * Default impl
     */
    public final void logException(@NonNull Throwable exception)
    {
        logError(0, exception, null, null);
    }

    /**
     * log by module name
     */
    public final void logMessage(@NonNull String errorCode, @Nullable String module, @Nullable Throwable exception, @Nullable String detail)
    {
        try {
            writeMessage(errorCode, module, exception, detail);
        } catch (Throwable ignored) {
        }
    }

    public final void logFormatted(@NonNull String errorCode, @Nullable String module, @Nullable Throwable exception, @NonNull String format, Object... args)
    {
        // Falls back to ERROR_DETAIL_GEN if formatting fails, and the formatting Throwable then
        // replaces the passed exception. For example, format "%d" with a String argument throws
        // IllegalFormatConversionException, so the detail sent is ERROR_DETAIL_GEN.
        String detail = ERROR_DETAIL_GEN;
        try {
            detail = String.format(format, args);
        } catch (Throwable td) {
            exception = td;
        }

        if (null == detail) {
            detail = "";
        }

        // 无论如何都写本地日志
        LogFacade.error("Tracker", detail, exception);

        logMessage(errorCode, module, exception, detail);
    }

    public final void logLazy(@NonNull String errorCode, @Nullable String module, @Nullable Throwable exception, @NonNull Callable<String> detailSupplier)
    {
        // Same fallback as logFormatted, but the detail is built only here by calling the
        // supplier. A supplier that throws becomes the logged exception.
        String detail = ERROR_DETAIL_GEN;
        try {
            detail = detailSupplier.call();
        } catch (Throwable td) {
            exception = td;
        }

        // A supplier may return null, which becomes an empty string so LogFacade and writeMessage
        // get a non-null detail.
        if (null == detail) {
            detail = "";
        }

        // 无论如何都写本地日志
        LogFacade.error("Tracker", detail, exception);

        logMessage(errorCode, module, exception, detail);
    }


    public final void logPlain(@NonNull String error_message)
    {
        // The message is passed as the error code, with no module, exception or detail.
        logMessage(error_message, null, null, (String) null);
    }

    public final void logWithTag(@NonNull String errorCode, @Nullable String tag, @Nullable String detail)
    {
        logMessage(errorCode, tag, null, detail);
    }

    public final void logFormattedWithTag(@NonNull String errorCode, @Nullable String tag, @NonNull String format, Object... args)
    {
        logFormatted(errorCode, tag, null, format, args);
    }

    public final void logLazyWithTag(@NonNull String errorCode, @Nullable String tag, @NonNull Callable<String> detailSupplier)
    {
        logLazy(errorCode, tag, null, detailSupplier);
    }

    public void reportLeak(Object who)
    {
        // Wraps the description in a RuntimeException so it takes the error path with code 0. A
        // null who reads as "LEAK: null".
        logException(new RuntimeException("LEAK: " + who));
    }

    public final void logMessages(String errorCode, String... messages)
    {
        try {
            writeAll(errorCode, messages);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Maps a section name to SystemClock.elapsedRealtime() in milliseconds at begin. The
     * concurrent map lets begin and end run on different threads, but it rejects a null name with
     * a NullPointerException.
     */
    private final Map<String, Long> sections = new ConcurrentHashMap<>();

    /**
     * Starts timing the named section (the stages time a capture under its path).
     */
    public final void begin(String name)
    {
        // Beginning the same name again overwrites its start, so end measures from the later
        // begin.
        sections.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * Ends the named section and logs its time in milliseconds as a pair under its name; a section
     * that was not begun is ignored.
     */
    public final void end(String name)
    {
        // remove makes end one-shot, so a second end finds nothing. Example: begin at 1000 ms and
        // end at 1250 ms logs the pair (name, "250").
        final Long start = sections.remove(name);
        if (null != start) {
            logPair(name, String.valueOf(SystemClock.elapsedRealtime() - start));
        }
    }

    /**
     * Log a kv pair
     */
    public final void logPair(String key, String value)
    {
        if (null != parent) {
            parent.logPair(key, value);
        }
        try {
            writePair(key, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Subclasses override only the hooks they need. The throws Throwable clauses are allowed
     * because the final methods that call these hooks catch any Throwable.
     */
    public void writeError(int errorCode, @NonNull Throwable exception, @Nullable String module, @Nullable String detail) throws Throwable
    {
        // default impl is "no operation"
    }

    public void writePair(@NonNull String key, @NonNull String value) throws Throwable
    {
        // default impl is "no operation"
    }

    public void writeDetail(String errorCode, String module, String detail, String stack)
    {
    }

    public void writeMessage(@NonNull String errorCode, String module, @Nullable Throwable exception, @Nullable String detail) throws Throwable
    {
        // default impl is "no operation"
    }

    public void writeAll(String errorCode, String... messages) throws Throwable
    {
        // default impl is "no operation"
    }

    public void writeInfo(String message) throws Throwable
    {

    }

    public void writeWarn(String message) throws Throwable
    {

    }
}
