// Stand-in for the WindVane SDK's log helper (android.taobao.util.i): a(tag, msg) writes an error to the log.
package android.taobao.util;

import android.util.Log;

public class i {
    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
