// Stand-in for the scan SDK's log (com.alipay.ma.MaLogger), written from MaEncodeAPI: verbose lines to the Android log.
package com.alipay.ma;

import android.util.Log;

public class MaLogger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
