// Stand-in for the scan service's log (com.alipay.mobile.bqcscanservice.MPaasLogger): writes to the Android log.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public class MPaasLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
