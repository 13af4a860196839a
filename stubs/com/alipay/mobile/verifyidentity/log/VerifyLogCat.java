// Stand-in for the verify-identity SDK's log (com.alipay.mobile.verifyidentity.log.VerifyLogCat): writes to logcat.
package com.alipay.mobile.verifyidentity.log;

import android.util.Log;

public class VerifyLogCat {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
