package com.taobao.tao.log;

import android.util.Log;

/**
 * The trace log: each event of an operation chain is written as one line of the log, under its module and tag.
 */
public class TTraceLog {

    public static void event(String cntID, String refID, String module, String tag, long eventTime, String eventName,
                             String eventCode, String codeMsg, int eventType, String ext) {
        Log.i(module + "." + tag, "trace cntID=" + cntID + " refID=" + refID + " time=" + eventTime + " name=" + eventName
                + " code=" + eventCode + " msg=" + codeMsg + " type=" + eventType + " ext=" + ext);
    }
}
