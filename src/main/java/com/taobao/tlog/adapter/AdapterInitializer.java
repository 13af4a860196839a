package com.taobao.tlog.adapter;

import android.content.Context;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.TLog;

/**
 * Joins the remote log to the modules that log through TLog once the log is set up (after the
 * home page has loaded, or when the push channel opens).
 */
public class AdapterInitializer {
    private static volatile boolean initialized;

    public static void init(Context context) {
        if (context == null || !LogConfig.getInstance().isInitialized()) {
            return;
        }
        initialized = true;
        TLog.logi("TLog.Adapter", "adapter ready, logs in " + LogConfig.getInstance().getLogDir());
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
