// Stand-in for com.taobao.taobao.message.monitor.upload.sls.SlsLogger, a class that the first commit uses and holds in no file of its package, written from its callers: the log service uploader's own log, a line to Android's log.
package com.taobao.taobao.message.monitor.upload.sls;

import android.util.Log;

public class SlsLogger {
    public static void log(String message) {
        Log.d("SlsLogger", message);
    }

    public static void log(Throwable error) {
        Log.d("SlsLogger", String.valueOf(error), error);
    }
}
