package com.taobao.media;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.taobao.tao.Globals;

/**
 * The media SDK's questions about the app it runs in.
 */
public class MediaSystemUtils {

    /** Whether the app is a debug build. */
    public static boolean isApkDebuggable() {
        Application app = Globals.getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
