// Stand-in for the Weex engine's environment (com.taobao.weex.WXEnvironment): the Application the engine was started in (sApplication, set by the engine's launch hook), the custom options pages read, whether the app is a debug build and whether its JS framework is up.
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXEnvironment {
    public static Application sApplication;

    /** Whether the engine's JS framework is up; no Weex engine runs here, so it never is. */
    public static boolean JsFrameworkInit;

    private static final Map<String, String> customOptions = new ConcurrentHashMap<>();

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static Map<String, String> getCustomOptions() {
        return customOptions;
    }

    public static boolean isApkDebugable() {
        return sApplication != null && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
