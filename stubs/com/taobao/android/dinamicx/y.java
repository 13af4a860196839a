// Stand-in for the DinamicX engine's start (com.taobao.android.dinamicx.y): keeps the app and the global settings it was started with.
package com.taobao.android.dinamicx;

import android.content.Context;

public class y {
    static Context context;
    private static g config;

    public static void a(Context app, g globalConfig, boolean debug) {
        context = app;
        config = globalConfig;
    }
}
