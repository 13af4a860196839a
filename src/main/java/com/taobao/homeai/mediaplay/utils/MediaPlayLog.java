package com.taobao.homeai.mediaplay.utils;

import android.util.Log;

/**
 * The video players' log.
 */
public class MediaPlayLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
