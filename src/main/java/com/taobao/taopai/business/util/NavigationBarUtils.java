package com.taobao.taopai.business.util;

import android.app.Activity;
import android.os.Build;

/**
 * The system navigation bar of a taopai screen.
 */
public final class NavigationBarUtils {

    private NavigationBarUtils() {
    }

    /**
     * Paints the navigation bar (from Android 5.0, where a window may colour it).
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
