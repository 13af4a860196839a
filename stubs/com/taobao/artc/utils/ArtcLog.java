// Stand-in for the ARTC call engine's log (com.taobao.artc.utils.ArtcLog): its error line goes to Android's log.
package com.taobao.artc.utils;

import android.util.Log;

public class ArtcLog {
    public static void e(String tag, String msg, Throwable throwable, Object... args) {
        Log.e(tag, msg, throwable);
    }
}
