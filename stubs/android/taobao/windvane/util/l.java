// Stand-in for the WindVane SDK's log helper (android.taobao.windvane.util.l): c(tag, msg) writes an error to the log.
package android.taobao.windvane.util;

import android.util.Log;

public class l {
    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
