// Stand-in for com.taobao.update.framework.UpdateRuntime, a class that the first commit uses and holds in no file of its package, written from its callers: the update SDK's runtime, which gives its steps the application context.
package com.taobao.update.framework;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The update SDK's runtime: the application context its steps work in.
 */
public class UpdateRuntime {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** The context given to init, or else the application's. */
    public static Context getContext() {
        return sContext != null ? sContext : Globals.getApplication();
    }
}
