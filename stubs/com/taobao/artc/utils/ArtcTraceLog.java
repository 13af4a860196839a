// Stand-in for the ARTC SDK's trace log (com.taobao.artc.utils.ArtcTraceLog): its lines go to Android's debug log.
package com.taobao.artc.utils;

import android.util.Log;

public class ArtcTraceLog {
    public static void d(String msg) {
        Log.d("ArtcTrace", msg);
    }
}
