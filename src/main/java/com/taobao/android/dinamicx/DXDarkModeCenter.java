package com.taobao.android.dinamicx;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * The templates' dark mode, as IsDarkModeFunction asks it: b() whether dark mode can apply at
 * all, then a() whether the app shows it now.
 */
public class DXDarkModeCenter {

    /** Whether the engine's application is in night mode now; false before the engine is started. */
    public static boolean a() {
        Context context = y.context;
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the system has a dark theme for the app to follow (Android 10 and later). */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
