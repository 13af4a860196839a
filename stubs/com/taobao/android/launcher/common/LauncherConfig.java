// Stand-in for the launch framework's settings (com.taobao.android.launcher.common), read from preferences.
package com.taobao.android.launcher.common;

import android.content.Context;

/**
 * The launcher's own settings, kept in the "launcher_config" preferences.
 */
public class LauncherConfig {

    public static final String PREFS = "launcher_config";

    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = LauncherRuntime.context;
        return context == null ? defaultValue
            : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
