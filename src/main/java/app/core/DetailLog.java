/*
 * Forwards log calls to the auxiliary adapter fetched from AdapterHub on every call, filing each
 * message under a fixed SDK tag with the caller's tag in brackets. When no adapter is registered,
 * the calls are dropped silently.
 */
package app.core;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter;
import app.media.AdapterHub;

/**
 * 详情日志接口
 */
public class DetailLog {

    /**
     * The adapter is looked up afresh on each call rather than cached, so an adapter registered
     * later is picked up by the next log call.
     */
    private static AuxAdapter getLogger() {
        return AdapterHub.getAuxAdapter();
    }

    public static void info(String tag, String msg) {
          AuxAdapter logger = getLogger();
            if (logger != null) {
                // The message is formatted as "[tag] msg"; for example, tag "Sku" and msg "loaded"
                // become "[Sku] loaded".
                logger.info("Detail_SDK","[" + tag + "] " + msg);
            }
    }

    public static void debug(String tag, String msg) {
        AuxAdapter logger = getLogger();
        if (logger != null) {
            logger.debug("Detail_SDK","[" + tag + "] " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        AuxAdapter logger = getLogger();
        if (logger != null) {
            logger.warn("Detail_SDK","[" + tag + "] " + msg);
        }
    }

    public static void error(String tag, String msg) {
        AuxAdapter logger = getLogger();
        if (logger != null) {
            logger.error("Detail_SDK","[" + tag + "] " + msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        AuxAdapter logger = getLogger();
        if (logger != null) {
            logger.info("Detail_SDK","[" + tag + "] " + msg, throwable);
        }
    }

    // 未注册日志适配器时返回true
    public static boolean isLogEnabled() {
        AuxAdapter logger = getLogger();
        // When an adapter exists, its own isEnabled flag decides the result.
        return logger == null || logger.isEnabled();
    }

    public static void printThrowable(Throwable throwable) {
        if (!isLogEnabled() && throwable != null) {
            throwable.printStackTrace();
        }
    }
}
