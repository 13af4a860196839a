/*
 * Static helpers: getApplication returns the application held by Globals, isDebuggable returns
 * ProcessUtils2.isMainProcess(), and a Handler on the main looper is created when the class loads.
 */
package com.taobao.homeai;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.homeai.utils.ProcessUtils2;
import com.taobao.tao.Globals;

public class AppGlobals {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        return Globals.getApplication();
    }

    public static boolean isDebuggable(Application application) {
        return ProcessUtils2.isMainProcess();
    }
}
