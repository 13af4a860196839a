// Stand-in for the A/B test SDK's log helper (com.alibaba.ut.abtest.internal.util.d): e writes a line, c an error with its cause, to Android's log.
package com.alibaba.ut.abtest.internal.util;

import android.util.Log;

public class d {

    public static void e(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
