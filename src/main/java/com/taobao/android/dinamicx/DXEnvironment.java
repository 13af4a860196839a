package com.taobao.android.dinamicx;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.taobao.tao.Globals;

/**
 * The DinamicX engine's environment: whether the app runs as a debuggable build.
 */
public class DXEnvironment {

    public static boolean isDebug() {
        Application application = Globals.getApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
