package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class LogUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setLogger is called, and error() then falls back to android Log.
     */
    private static Logger4 logger;

    public static void setLogger(Logger4 logger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/eqy;)V", new java.lang.Object[]{logger});
            return;
        }

        LogUtil.logger = logger;
    }

    public static void log(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new java.lang.Object[]{msg});
            return;
        }

        // An empty tag leaves only msg in the output.
        error("", msg);
    }

    public static void error(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new java.lang.Object[]{tag, msg});
            return;
        }

        // A logger that rejects ERROR still falls through to Log.e.
        if (LogUtil.logger != null && LogUtil.logger.isLoggable(Logger4.ERROR)) {
            // The fixed tag is used, so the caller's tag is prefixed to msg.
            logger.error("ZCacheCW", tag + msg);
            return;
        }

        Log.e("ZCacheCW", msg);
    }

}
