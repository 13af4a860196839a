package com.taobao.pha.core.utils;

import android.util.Log;

import com.taobao.pha.core.PhaEnvironment;
import com.taobao.pha.core.PhaLogger;
import com.taobao.pha.core.PhaSdk;

/**
 * The PHA container's debug log: to the host's log handler when the PHA environment is set up with
 * one, else to the system log.
 */
public class LogUtils {
    private static final String TAG = "PHA";

    public static void logd(String msg) {
        PhaEnvironment environment = PhaSdk.getAdapter();
        PhaLogger logger = environment == null ? null : environment.getLogHandler();
        if (logger != null) {
            logger.logDebug(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }
}
