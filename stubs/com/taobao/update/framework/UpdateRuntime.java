// Stand-in for com.taobao.update.framework.UpdateRuntime, a class that the first commit uses and holds in no file of its package, written from its callers: the update SDK's runtime, which gives its steps the application context.
package com.taobao.update.framework;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The update SDK's runtime: the application context its steps work in.
 */
public class UpdateRuntime {
    public static Context getContext() {
        return Globals.getApplication();
    }
}
