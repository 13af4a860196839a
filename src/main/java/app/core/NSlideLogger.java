/*
 * A static logger that prefixes every tag with "NSlide." and builds each message from text plus
 * key/value pairs. While enabled, every level forwards to AdapterForTLog. While disabled, the two
 * error methods fall back to android.util.Log.e and the other levels format the message but write
 * nothing. The enabled flag is shared across the whole process and can become true only after
 * AdapterForTLog has loaded.
 */
package app.core;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * 日志
 */
public class NSlideLogger {

    /**
     * volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {

        try {
            if (enable) {
                // If the class cannot be loaded, the catch leaves enabled unchanged, so logging
                // never calls into a missing adapter; disabling always succeeds.
                Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            }
            enabled = enable;
        } catch (Throwable e) {

        }
    }

    public static void verbose(String tag, String message, Object ...params) {

        if (enabled) {
            AdapterForTLog.logv(prefixTag(tag), formatMessage(message, params));
        } else {
            // On the disabled path the tag and message are still built and then discarded.
            prefixTag(tag);
            formatMessage(message, params);
        }
    }

    public static void debug(String tag, String message, Object ...params) {

        if (enabled) {
            AdapterForTLog.logd(prefixTag(tag), formatMessage(message, params));
        } else {
            prefixTag(tag);
            formatMessage(message, params);
        }
    }

    public static void info(String tag, String message, Object ...params) {

        if (enabled) {
            AdapterForTLog.logi(prefixTag(tag), formatMessage(message, params));
        } else {
            prefixTag(tag);
            formatMessage(message, params);
        }
    }

    public static void warn(String tag, String message, Object ...params) {

        if (enabled) {
            AdapterForTLog.logw(prefixTag(tag), formatMessage(message, params));
        } else {
            prefixTag(tag);
            formatMessage(message, params);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable, Object ...params) {

        if (enabled) {
            AdapterForTLog.logw(prefixTag(tag), formatMessage(message, params), throwable);
        } else {
            prefixTag(tag);
            formatMessage(message, params);
        }
    }

    public static void error(String tag, String message, Object ...params) {

        if (enabled) {
            AdapterForTLog.loge(prefixTag(tag), formatMessage(message, params));
        } else {
            // Errors are still written through the platform log when the adapter is disabled.
            Log.e(prefixTag(tag), formatMessage(message, params));
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable, Object ...params) {

        if (enabled) {
            AdapterForTLog.loge(prefixTag(tag), formatMessage(message, params), throwable);
        } else {
            Log.e(prefixTag(tag), formatMessage(message, params), throwable);
        }
    }

    private static String joinPair(Object key, Object value) {

        StringBuilder builder = new StringBuilder();
        // A null key or value prints as empty, so (null, 5) gives ":5".
        builder.append(key == null ? "" : key)
                .append(":")
                .append(value == null ? "" : value);

        return builder.toString();
    }

    private static String prefixTag(String tag) {
        return "NSlide." + tag;
    }

    /**
     * Builds " message k1:v1 k2:v2" with a leading space before each piece; ("load", "id", 7, "x")
     * gives " load id:7 x". A call with no varargs passes an empty array, not null.
     */
    private static String formatMessage(String message, Object ...params) {

        String formatString = "";

        if (message != null || params != null) {

            StringBuilder builder = new StringBuilder();

            if (message != null) {
                builder.append(" ").append(message);
            }

            if (params != null) {
                int i = 0;
                // Consumes params two at a time and stops when fewer than two remain.
                for (; i + 1 < params.length; i += 2) {
                    builder.append(" ")
                            .append(joinPair(params[i], params[i + 1]));
                }
                // With an odd count, i ends on the last index, and that unpaired value is printed
                // without a key.
                if (i == params.length - 1) {
                    builder.append(" ")
                            .append(params[i]);
                }
            }

            formatString = builder.toString();
        }

        return formatString;
    }
}
