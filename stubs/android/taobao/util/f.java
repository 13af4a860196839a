// Stand-in for the WindVane SDK's log helper (android.taobao.util.f): a(tag, msg) writes to the log.
package android.taobao.util;

import android.util.Log;

public class f {
    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
