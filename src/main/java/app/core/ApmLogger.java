/*
 * Static logging helpers for the APM code, gated by the private enabled flag. When $ipChange is
 * unset, error writes to Android's log under the tag APMLogger, debug and info return at once
 * while the flag is off, and rethrowIfEnabled turns a caught throwable into a crash only while the
 * flag is on. When $ipChange is set, each method hands its call to it instead. formatArgs builds
 * the text shared by the three log methods.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Log Relative functions.
 */
public class ApmLogger {
    public static transient volatile IpChange $ipChange;

    /**
     * This flag also decides whether rethrowIfEnabled throws, so turning logging on also makes the
     * errors passed there fatal.
     */
    private static boolean enabled = false;

    /**
     * 日志函数，开启时只拼接日志内容，不输出
     */
    public static void debug(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (!enabled) {
            return;
        }
        String message = tag + ":" + formatArgs(args);
    }

    /**
     * 日志函数，开启时只拼接日志内容，不输出
     */
    public static void info(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (!enabled) {
            return;
        }
        String message = tag + ":" + formatArgs(args);
    }

    /**
     * 打错误日志函数
     */
    public static void error(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        String message = tag + ":" + formatArgs(args);
        Log.e("APMLogger", message);
    }

    /**
     * 根据初始化日志开关，来判定是否抛出异常
     */
    public static void rethrowIfEnabled(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{throwable});
        } else if (enabled) {
            // The given throwable becomes the cause, so its stack trace survives inside the
            // wrapper.
            throw new RuntimeException(throwable);
        }
    }

    /**
     * 格式化日志内容
     */
    private static String formatArgs(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/String;", new Object[]{args});
        } else if (args == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Null elements are skipped and each other element is prefixed by ->, so args ("a",
            // null, 3) give "->a->3" and error("T", "a", null, 3) logs "T:->a->3".
            for (Object object : args) {
                if (object != null) {
                    builder.append("->").append(object.toString());
                }
            }
            return builder.toString();
        }
    }
}
