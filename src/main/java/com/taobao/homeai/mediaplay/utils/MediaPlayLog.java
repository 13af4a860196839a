package com.taobao.homeai.mediaplay.utils;

import android.util.Log;

/**
 * The video players' log.
 */
public class MediaPlayLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** An event of the player's work (a request's answer, a failure) with what it carried. */
    public static void log(String tag, String event, String message) {
        Log.d(tag, event + ": " + message);
    }
}
