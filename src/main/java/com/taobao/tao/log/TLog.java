package com.taobao.tao.log;

import android.util.Log;

/**
 * The app's log calls: each line goes to Android's log under its module, with the sub-tag in front.
 */
public class TLog {

    public static void logv(String module, String msg) {
        Log.v(module, String.valueOf(msg));
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(module, tag + ": " + msg);
    }

    public static void logd(String module, String msg) {
        Log.d(module, String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module, tag + ": " + msg);
    }

    public static void logi(String module, String msg) {
        Log.i(module, String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void logw(String module, String msg) {
        Log.w(module, String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(module, tag + ": " + msg);
    }

    public static void logw(String module, String msg, Throwable th) {
        Log.w(module, msg, th);
    }

    public static void loge(String module, String msg) {
        Log.e(module, String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module, tag + ": " + msg);
    }

    public static void loge(String module, String msg, Throwable th) {
        Log.e(module, msg, th);
    }
}
