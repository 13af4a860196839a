/*
 * Static logging front end that forwards messages to an installed ZCacheLogger under the fixed tag
 * "ZCache", with the caller's tag prefixed to each message. setLogger installs the logger both
 * here and in LogUtil. checkDebuggable must run with a Context before d, v, w or e will print,
 * since those levels stay silent while debuggable is false. Each one-argument method calls its
 * two-argument form with an empty tag. i is the only level written regardless of debuggable, and
 * only e falls back to android.util.Log when no logger accepts the message.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Description 日志输出，只有 ZCache 相关的日志经过该类进行输出
 */
public class ZCacheLog {
    public static transient volatile IpChange $ipChange;
    /**
     * This is shared by every level and is null until setLogger runs; until then only e can
     * produce output, through Log.e and only when debuggable is set.
     */
    private static ZCacheLogger logger;
    /**
     * Because this defaults to false, debug-gated output is suppressed until checkDebuggable is
     * called.
     */
    private static boolean debuggable = false;

    /**
     * 设置日志的输出器
     *
     * @param logger 输出器
     */
    public static void setLogger(ZCacheLogger logger) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/eqk;)V", new Object[]{logger});
        } else {
            ZCacheLog.logger = logger;
            // LogUtil gets the same logger, so its output goes through this one too.
            LogUtil.setLogger(logger);
        }
    }

    public static void checkDebuggable(Context context) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, which is set when the app is
            // built as debuggable.
            debuggable = (context.getApplicationInfo().flags & 2) != 0;
        }
    }

    public static void i(String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            // An empty tag makes the logged text exactly msg.
            ZCacheLog.i("", msg);
        }
    }

    public static void i(String tag, String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            if (logger != null) {
                // Info messages go to the logger's verbose level with no separator added, so tag
                // "Net" and msg "ok" reach the logger as "ZCache", "Netok".
                logger.verbose("ZCache", tag + msg);
            }

        }
    }

    public static void d(String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            ZCacheLog.d("", msg);
        }
    }

    public static void d(String tag, String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            if (debuggable && logger != null) {
                logger.debug("ZCache", tag + msg);
            }

        }
    }

    public static void v(String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            ZCacheLog.v("", msg);
        }
    }

    public static void v(String tag, String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            if (debuggable && logger != null) {
                // v writes at the logger's info level.
                logger.info("ZCache", tag + msg);
            }

        }
    }

    public static void w(String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            ZCacheLog.w("", msg);
        }
    }

    public static void w(String tag, String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            if (debuggable && logger != null) {
                logger.warn("ZCache", tag + msg);
            }

        }
    }

    public static void e(String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            ZCacheLog.e("", msg);
        }
    }

    public static void e(String tag, String msg) {
        IpChange $ipChange = ZCacheLog.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            if (debuggable) {
                // When the logger is absent or rejects level 5, the message still reaches logcat
                // through Log.e, carrying msg alone without the caller's tag.
                if (logger != null && logger.isLoggable(5)) {
                    logger.error("ZCache", tag + msg);
                } else {
                    Log.e("ZCache", msg);
                }

            }
        }
    }
}
