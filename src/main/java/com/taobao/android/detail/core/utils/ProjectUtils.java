package com.taobao.android.detail.core.utils;

import com.taobao.tao.log.TLog;

/**
 * Hands a detail log line's throwable to the app's log.
 */
public class ProjectUtils {
    public static void handler(String tag, String message, Throwable throwable) {
        TLog.loge("Detail_Core", "[" + tag + "] " + message, throwable);
    }
}
