package com.taobao.tao.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's tagged log: each line goes to Android's log under its tag (module.tag when a module is given).
 */
public class TLog {
    public static void logv(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(module + "." + tag, String.valueOf(msg));
    }

    public static void logv(String tag, String... msgs) {
        Log.v(tag, join(msgs));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module + "." + tag, String.valueOf(msg));
    }

    public static void logd(String tag, String... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module + "." + tag, String.valueOf(msg));
    }

    /** The pieces joined with no separator (LogUtils2 passes them so). */
    public static void logi(String tag, String... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(module + "." + tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void logw(String tag, String... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "." + tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void loge(String module, String tag, String msg, Throwable tr) {
        Log.e(module + "." + tag, String.valueOf(msg), tr);
    }

    public static void loge(String tag, String... msgs) {
        Log.e(tag, join(msgs));
    }

    /** The parts as one line ("null" for no array), through TextUtils: String.join needs API 26, the manifest's minSdk is 21. */
    private static String join(String... msgs) {
        return msgs == null ? "null" : TextUtils.join("", msgs);
    }
}
