package com.taobao.message.uikit.util;

import android.util.DisplayMetrics;

import com.taobao.message.kit.util.Env;

/**
 * The screen's size in pixels, read from the app's display metrics.
 */
public class DisplayUtil {
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return Env.getApplication().getResources().getDisplayMetrics();
    }
}
