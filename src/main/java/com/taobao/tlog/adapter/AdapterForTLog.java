package com.taobao.tlog.adapter;

import com.taobao.tao.log.TLog;

/**
 * The adapter through which modules write to TLog, level by level.
 */
public class AdapterForTLog {

    /** Whether the adapter is joined to the set-up log (AdapterInitializer has run). */
    public static boolean isValid() {
        return AdapterInitializer.isInitialized();
    }

    public static void logv(String tag, String msg) {
        TLog.logv(tag, msg);
    }

    public static void logd(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    public static void loge(String tag, String msg) {
        TLog.loge(tag, msg);
    }

    public static void loge(String tag, String msg, Throwable tr) {
        TLog.loge(tag, msg, tr);
    }

    public static void logw(String tag, String msg) {
        TLog.logw(tag, msg);
    }

    public static void logw(String tag, String msg, Throwable tr) {
        TLog.logw(tag, msg, tr);
    }

    public static void logi(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    /** The log's level by its letter (V, D, I, W, E, F, N/L): the default level, that no module overrides. */
    public static String getLogLevel() {
        com.taobao.tao.log.LogLevel level = com.taobao.tao.log.LogLevelManager.getInstance().getModuleLevel(null);
        return level == null ? null : level.getName();
    }
}
