// Stand-in for the DinamicX engine's start (com.taobao.android.dinamicx.y): keeps the app and the global settings it was started with; an engine instance keeps the widget builders registered with it by key.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamicx.widget.t;

import java.util.HashMap;
import java.util.Map;

public class y {
    static Context context;
    private static g config;

    private final Map<Long, t> widgets = new HashMap<>();

    public static void a(Context app, g globalConfig, boolean debug) {
        context = app;
        config = globalConfig;
    }

    /** Registers the builder of the widget type with that key; false when the key is taken. */
    public boolean a(long key, t builder) {
        if (builder == null || widgets.containsKey(key)) {
            return false;
        }
        widgets.put(key, builder);
        return true;
    }
}
