// Stand-in for the APM SDK's feedback reporter (com.taobao.android.monitor.adaptor, the app's performance monitor, not rebuilt): report hands a page's full-trace feedback to the monitor, which here writes it to the log.
package com.taobao.android.monitor.adaptor;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BasePublishController {

    public static void report(Context context, Map<String, Object> feedback) {
        Log.i("APM", "feedback full trace " + feedback);
    }
}
