package com.taobao.taopai.business.util;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import app.core.NotchDetector;

/**
 * The display cutout at the top of a screen: whether the window has one (its insets' cutout from
 * Android 9, the makers' notch flags before) and how far the content must move down for it.
 */
public class NotchUtils {

    public static boolean hasNotch(Context activity, WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return insets != null && insets.getDisplayCutout() != null;
        }
        return NotchDetector.hasNotchInScreen(activity);
    }

    /**
     * The cutout's top inset from Android 9; before, the status bar's height, which a notch fills.
     */
    public static int getNotchHeight(Context activity, WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout != null ? cutout.getSafeInsetTop() : 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
