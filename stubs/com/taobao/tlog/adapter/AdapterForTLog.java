// Stand-in for the TLog adapter (com.taobao.tlog.adapter.AdapterForTLog): each level goes to Android's log.
package com.taobao.tlog.adapter;

import android.util.Log;

public class AdapterForTLog {
    public static void logv(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
