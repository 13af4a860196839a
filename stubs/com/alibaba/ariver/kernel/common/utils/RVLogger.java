// Stand-in for the mini-app kernel's log (com.alibaba.ariver.kernel.common.utils.RVLogger): writes to Android's log; a host's log proxy (Proxy) is the form the kernel would hand its lines to.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    /** A message under the kernel's own tag. */
    public static void e(String msg) {
        Log.e("AriverKernel", msg);
    }

    public static void d(String msg) {
        Log.d("AriverKernel", msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String msg) {
        Log.w("AriverKernel", msg);
    }

    /** The tag a mini-app module logs under: its name behind the kernel's prefix. */
    public static String makeLogTag(String tag) {
        return "AriverKernel:" + tag;
    }

    /** A performance mark: the stage and what happened at it. */
    public static void printPerformanceLog(String stage, String msg) {
        Log.i("RVPerformance", stage + ": " + msg);
    }

    /** A host's log the kernel's lines go to. */
    public interface Proxy {
        void debug(String tag, String message);

        void d(String tag, String message);

        void w(String tag, String message, Throwable error);

        void e(String tag, String message, Throwable error);
    }
}
