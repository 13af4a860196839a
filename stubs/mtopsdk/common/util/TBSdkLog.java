// Stand-in for the mtop SDK's log (mtopsdk.common.util.TBSdkLog): writes to Android's log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
