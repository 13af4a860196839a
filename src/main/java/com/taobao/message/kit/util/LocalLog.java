/*
 * Logging front end. Each level method maps to one of five numeric levels and ends in log, which
 * hands the level, tag and message to ConfigManager's log adapter and drops the line when no
 * adapter is registered. The Object-varargs overloads build a message by concatenating their
 * arguments and appending the throwable's stack trace. The verbose, debug and warning varargs
 * forms are emitted only while isDebug, via Env.isDebug, is true; the info and error forms always
 * are. Plain two-String calls bypass that gate entirely.
 */
package com.taobao.message.kit.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;

/**
 * Log facade class.
 *
 */
public class LocalLog {

    public static transient volatile IpChange $ipChange;

    /**
     * Values run from 0 (verbose) to 4 (error), with INFO at 1 below DEBUG at 2. The adapter
     * receives these numbers, not android.util.Log priorities.
     */
    public static final int LOG_LEVEL_VERBOSE = 0;

    public static final int LOG_LEVEL_INFO = 1;

    public static final int LOG_LEVEL_DEBUG = 2;

    public static final int LOG_LEVEL_WARNING = 3;

    public static final int LOG_LEVEL_ERROR = 4;

    public static void v(String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        log(LOG_LEVEL_VERBOSE, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        log(LOG_LEVEL_INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        log(LOG_LEVEL_DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        log(LOG_LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        log(LOG_LEVEL_ERROR, tag, msg);
    }

    public static void log(int level, String tag, String msg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("log.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{level, tag, msg});
            return;
        }
        // A null message is replaced with an empty string so the adapter never receives null; the
        // tag is passed as is, null included.
        if (null == msg) {
            msg = "";
        }

        // Without a registered log adapter the line is silently dropped; nothing falls back to
        // logcat.
        if (null != ConfigManager.getInstance().getLogAdapter()) {
            ConfigManager.getInstance().getLogAdapter().log(level, tag, msg);
        }
    }

    public static void v(String tag, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("v.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, info});
            return;
        }
        // The null matches the Throwable parameter, so overload resolution picks v(String,
        // Throwable, Object...) and passes info through as the same array.
        v(tag, null, info);
    }

    public static void v(String tag, Throwable exception, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, exception, info});
            return;
        }

        // Env.isDebug returns false while no environment provider is registered, so verbose
        // varargs logging stays off until one is.
        if (!isDebug()) {
            return;
        }

        // The assembled message is a single String, so this resolves to the two-String overload,
        // which has no debug gate of its own.
        v(tag, assembleThrowableMessage(exception, info));
    }

    public static void d(String tag, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, info});
            return;
        }
        d(tag, null, info);
    }

    public static void d(String tag, Throwable exception, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, exception, info});
            return;
        }

        if (!isDebug()) {
            return;
        }

        d(tag, assembleThrowableMessage(exception, info));
    }

    public static void i(String tag, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("i.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, info});
            return;
        }
        i(tag, null, info);
    }

    public static void i(String tag, Throwable exception, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, exception, info});
            return;
        }

        // There is no isDebug check, so info-level varargs messages are logged in release builds
        // too, as are error ones.
        i(tag, assembleThrowableMessage(exception, info));
    }

    public static void w(String tag, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("w.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, info});
            return;
        }
        w(tag, null, info);
    }

    public static void w(String tag, Throwable exception, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, exception, info});
            return;
        }
        if (!isDebug()) {
            return;
        }

        w(tag, assembleThrowableMessage(exception, info));
    }

    public static void e(String tag, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, info});
            return;
        }
        e(tag, null, info);
    }

    public static void e(String tag, Throwable exception, Object... info) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, exception, info});
            return;
        }
        e(tag, assembleThrowableMessage(exception, info));
    }

    /**
     * Each element is appended with String.valueOf semantics, so buildString("id=", 5, null) gives
     * "id=5null". A null array gives an empty string.
     */
    public static String buildString(Object... info) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("buildString.([Ljava/lang/Object;)Ljava/lang/String;", new Object[]{info});
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (null != info) {
            for (Object obj : info) {
                stringBuilder.append(obj);
            }
        }

        return stringBuilder.toString();
    }

    private static String assembleThrowableMessage(Throwable exception, Object... info) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("assembleThrowableMessage.(Ljava/lang/Throwable;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{exception, info});
        }
        // A null exception gives an empty stack trace from Log.getStackTraceString, so the result
        // still ends in a newline, e.g. "id=5\n".
        return buildString(info) + "\n" + Log.getStackTraceString(exception);
    }

    public static boolean isDebug() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isDebug.()Z", new Object[0]);
        }
        return Env.isDebug();
    }
}
