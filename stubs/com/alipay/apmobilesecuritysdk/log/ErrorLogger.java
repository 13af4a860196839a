// Stand-in for the security SDK's error log (com.alipay.apmobilesecuritysdk.log.ErrorLogger), written from ApdidStore: the error goes to the Android log.
package com.alipay.apmobilesecuritysdk.log;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable error) {
        Log.w("apdid", error);
    }
}
