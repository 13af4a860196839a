package com.taobao.tlog.adapter;

import android.content.Context;

import com.taobao.tao.log.TLog;

import java.util.Map;

/**
 * The log adapter's upload on the user's request (short name b): a(context, level, business,
 * details) asks for the app's log to go to the log server with the feedback's details; no log
 * server is reached here, so the request is written to the log.
 */
public class b {
    /** Starts the log adapter for the app's context; the log here (TLog's stand-in) needs no start. */
    public static void a(Context context, String appKey) {
    }

    public static void a(Context context, String level, String bizCode, Map<String, String> details) {
        TLog.logd("TLog.upload", level + " " + bizCode + " " + details);
    }
}
