// Stand-in for the pop-up layer library's logger under a short name (com.alibaba.poplayer.utils.c): each line goes to the log adapters the app registered with the layer; a says whether debug logging is on.
package com.alibaba.poplayer.utils;

import android.util.Log;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.ILogAdapter;

public class c {
    public static boolean a;

    public static void a(String format, Object... args) {
        info(format(format, args));
    }

    public static void a(String category, String id, String format, Object... args) {
        info(category + " " + id + " " + format(format, args));
    }

    public static void a(String message, Throwable t) {
        String line = message + " " + Log.getStackTraceString(t);
        if (PopLayer.getReference().getLogAdapters().isEmpty()) {
            Log.e("PopLayer", line);
        }
        for (ILogAdapter adapter : PopLayer.getReference().getLogAdapters()) {
            adapter.Loge(line);
        }
    }

    /** A line goes to the log adapters the app registered, or to Android's log before any is. */
    private static void info(String line) {
        if (PopLayer.getReference().getLogAdapters().isEmpty()) {
            Log.d("PopLayer", line);
        }
        for (ILogAdapter adapter : PopLayer.getReference().getLogAdapters()) {
            adapter.Logi(line);
        }
    }

    /** The message with its arguments; one whose placeholders and arguments don't match is logged as written. */
    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
