package com.taobao.message.uikit.util;

import android.util.DisplayMetrics;

import com.taobao.message.kit.util.Env;

/**
 * The screen's size in pixels and dp to pixels, read from the app's display metrics.
 */
public class DisplayUtil {
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** dp to pixels by the display's density, rounded. */
    public static int dip2px(int dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    private static DisplayMetrics metrics() {
        return Env.getApplication().getResources().getDisplayMetrics();
    }
}
