// Stand-in for the mini-app kernel's log (com.alibaba.ariver.kernel.common.utils.RVLogger): writes to Android's log.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** A performance mark: the stage and what happened at it. */
    public static void printPerformanceLog(String stage, String msg) {
        Log.i("RVPerformance", stage + ": " + msg);
    }
}
