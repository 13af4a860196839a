// The log service uploader's own log (com.taobao.taobao.message.monitor.upload.sls.SlsLogger): a line to Android's log.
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
