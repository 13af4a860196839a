package com.taobao.android.cmykit.pha;

import com.taobao.pha.core.PhaLogger;
import com.taobao.tao.log.TLog;

/**
 * Maps logInfo, logDebug, logWarn and logError to TLog info, debug, warn and error, all under the "pha-android" module.
 */
public class TLogAdapter implements PhaLogger {

    @Override
    public void logInfo(String tag, String message) {
        TLog.logi("pha-android", tag, message);
    }

    @Override
    public void logDebug(String tag, String message) {
        TLog.logd("pha-android", tag, message);
    }

    @Override
    public void logWarn(String tag, String message) {
        TLog.logw("pha-android", tag, message);
    }

    @Override
    public void logError(String tag, String message) {
        TLog.loge("pha-android", tag, message);
    }
}
