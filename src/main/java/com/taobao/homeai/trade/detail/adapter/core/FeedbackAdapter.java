package com.taobao.homeai.trade.detail.adapter.core;

import android.util.Log;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter;
import com.taobao.tao.log.TLog;

/**
 * The detail pages' log, on the app's tagged log (TLog), whose lines a user's feedback carries.
 */
public class FeedbackAdapter implements AuxAdapter {

    @Override
    public void debug(String tag, String message) {
        TLog.logd(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        TLog.logi(tag, message);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        TLog.logi(tag, message + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void warn(String tag, String message) {
        TLog.logw(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        TLog.loge(tag, message);
    }

    @Override
    public void logVerbose(String tag, String message) {
        TLog.logv(tag, message);
    }

    @Override
    public void logDebug(String tag, String message) {
        TLog.logd(tag, message);
    }

    @Override
    public void logWarning(String tag, String message) {
        TLog.logw(tag, message);
    }

    @Override
    public void logError(String tag, String message) {
        TLog.loge(tag, message);
    }

    @Override
    public void logException(String tag, String message, Throwable throwable) {
        TLog.loge(tag, message, throwable);
    }

    /**
     * Logging is on: every line goes to the log.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
