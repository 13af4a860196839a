// Stand-in for com.taobao.homeai.dovecontainer.utils.NotchUtils, a class that the first commit uses and holds in no file of its package, written from its callers: The height of the screen's notch (its display cutout) above the page.
package com.taobao.homeai.dovecontainer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The height of the screen's notch (its display cutout) above the page.
 */
public class NotchUtils {

    /** 0 without a notch, before the window is attached, or when the context is no activity. */
    public static int getNotchHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return 0;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }
}
