// Stand-in for the pop-up layer library's logger under a short name (com.alibaba.poplayer.utils.c).
package com.alibaba.poplayer.utils;

import android.util.Log;

public class c {

    public static void a(String category, String id, String format, Object... args) {
        Log.d("PopLayer", category + " " + id + " " + String.format(format, args));
    }

    public static void a(String message, Throwable t) {
        Log.e("PopLayer", message, t);
    }
}
