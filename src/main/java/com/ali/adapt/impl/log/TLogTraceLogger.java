/*
 * Forwards each trace-log level to the matching TLog call, passing the view id through unchanged
 * as TLog's first argument.
 */
package com.ali.adapt.impl.log;

import android.text.TextUtils;

import com.ali.adapt.api.log.AliTraceLogger;
import com.taobao.tao.log.TLog;

public class TLogTraceLogger implements AliTraceLogger {
    @Override
    public void info(String viewId, String... logInfo) {
        TLog.logi(viewId, logInfo);
    }

    @Override
    public void verbose(String viewId, String... logInfo) {
        TLog.logv(viewId, logInfo);
    }

    @Override
    public void debug(String viewId, String... logInfo) {
        TLog.logd(viewId,logInfo);
    }

    @Override
    public void warn(String viewId, String... logInfo) {
        TLog.logw(viewId,logInfo);
    }

    @Override
    public void warn(String viewId, Throwable throwable) {
        // The throwable's message becomes the log text, so a null throwable throws
        // NullPointerException here before TLog is reached.
        TLog.logw(viewId,throwable.getMessage(),throwable);
    }

    @Override
    public void error(String viewId, String... logInfo) {
        TLog.loge(viewId,logInfo);

    }

    @Override
    public void error(String viewId, Throwable throwable) {
        TLog.loge(viewId, throwable.getMessage(), throwable);
    }

    @Override
    public void error(String viewId, Throwable throwable, String... logInfo) {
        // Joins the varargs with commas into one message, so ("a", "b") is logged as "a,b"
        // together with the throwable.
        TLog.loge(viewId,TextUtils.join(",", logInfo),throwable);
    }
}
