/*
 * Static logging helpers share one flag: debug and info build a message only when it is enabled
 * and print nothing, error always writes to the Android error log, and rethrowIfEnabled wraps the
 * throwable in a RuntimeException only when enabled.
 */
package app.media;

import android.util.Log;

/**
 * APM专用的日志打印工具
 */
public class ApmLogger {

    private static boolean enabled = false;

    /**
     * 仅在开启时拼接调试消息，不做输出
     */
    public static void debug(String msg, Object... arg) {
        if (enabled) {
            String message = msg+":"+joinArgs(arg);
        }
    }

    /**
     * 仅在开启时拼接信息消息，不做输出
     */
    public static void info(String msg, Object... arg) {
        if (enabled) {
            String message = msg+":"+joinArgs(arg);
        }
    }

    /**
     *
     * @param msg 日志消息
     * @param arg 参数
     */
    public static void error(String msg, Object... arg) {
        Log.e("APMLogger", msg+":"+joinArgs(arg));
    }

    public static void rethrowIfEnabled(Throwable e) {
        if (enabled) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins the non-null arguments, each prefixed with "->", so ("a", null, 3) gives "->a->3"; a
     * null array gives an empty string.
     */
    private static String joinArgs(Object... objects) {
        if (objects != null) {
            StringBuilder builder = new StringBuilder();
            for (Object arg : objects) {
                if (arg != null) {
                    builder.append("->");
                    builder.append(arg.toString());
                }
            }
            return builder.toString();
        }
        return "";
    }

}
