// Stand-in for the push channel SDK's log (com.taobao.accs.utl.ALog): writes to Android's log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
