/*
 * Builds one readable line from the trace fields. It prints that line to Logcat at error level
 * only when the launcher flag ".scene_open_log" is enabled. It then hands the line to
 * DeviceReporter and passes the raw fields to TTraceLog.event. Callers share a single instance
 * through LoggerHolder.
 */
package com.taobao.android.performances.eventlog.impl;

import android.util.Log;

import com.taobao.android.launcher.common.LauncherFlags;
import com.taobao.tao.log.TTraceLog;

import app.media.DeviceReporter;

/**
 * @Description: 埋点上报
 */
public class TraceLogger {
    private static final String SPLIT_SIGN = "; ";

    public void log(String cntID, String refID, String module, String tag, long eventTime,String eventName, String eventCode, String codeMsg, int eventType, String ext) {

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("cntID: ").append(cntID)
                .append(SPLIT_SIGN).append("refID: ").append(refID)
                .append(SPLIT_SIGN).append("module: ").append(module)
                .append(SPLIT_SIGN).append("tag: ").append(tag)
                .append(SPLIT_SIGN).append("eventTime: ").append(eventTime)
                .append(SPLIT_SIGN).append("eventName: ").append(eventName)
                .append(SPLIT_SIGN).append("eventCode: ").append(eventCode)
                .append(SPLIT_SIGN).append("codeMsg: ").append(codeMsg)
                .append(SPLIT_SIGN).append("eventType: ").append(eventType)
                .append(SPLIT_SIGN).append("ext: ").append(ext)
                .append(SPLIT_SIGN);

        String logStr = logBuilder.toString();

        // The flag gates only the Logcat output; the DeviceReporter and TTraceLog calls below run
        // on every log call.
        if (LauncherFlags.isEnabled(".scene_open_log")) {
            Log.e("TraceLogger", logStr);
        }

        DeviceReporter.getInstance().reportMessage(logStr);

        TTraceLog.event(cntID, refID, module, tag, eventTime, eventName, eventCode, codeMsg, eventType, ext);
    }

    /**
     * The JVM creates LOGGER once, when LoggerHolder is first used, so the facade and the bridge
     * share the same instance.
     */
    public static class LoggerHolder {
        public static final TraceLogger LOGGER = new TraceLogger();
    }

}
