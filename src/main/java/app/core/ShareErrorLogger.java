package app.core;

import com.taobao.tao.log.TLog;

/**
 * The share module's error log.
 */
public class ShareErrorLogger {
    public static void b(String tag, String msg) {
        logError(tag, msg);
    }

    public static void logError(String tag, String msg) {
        TLog.loge(tag, msg);
    }
}
