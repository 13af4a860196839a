package com.alibaba.android.prefetchx;

import android.util.Log;

/**
 * PrefetchX's log.
 */
public class e {
    private static final String TAG = "PrefetchX";

    /** The error level: the message with the throwables handed, to the Android log. */
    public static class d {
        public static void a(String message, Throwable... throwables) {
            if (throwables == null || throwables.length == 0) {
                Log.e(TAG, message);
                return;
            }
            for (Throwable throwable : throwables) {
                Log.e(TAG, message, throwable);
            }
        }
    }
}
