// Stand-in for the verify-identity SDK's log (com.alipay.mobile.verifyidentity.log.VerifyLogCat): writes to logcat.
package com.alipay.mobile.verifyidentity.log;

import android.util.Log;

public class VerifyLogCat {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
