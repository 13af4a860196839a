// Stand-in for the Dinamic template engine's start (com.taobao.android.dinamic.c): remembers the application it runs in and whether it logs as a debug build.
package com.taobao.android.dinamic;

import android.content.Context;

public class c {

    private static Context context;
    private static boolean debug;

    public static void a(Context appContext, boolean isDebug) {
        context = appContext;
        debug = isDebug;
    }

    public static Context b() {
        return context;
    }
}
