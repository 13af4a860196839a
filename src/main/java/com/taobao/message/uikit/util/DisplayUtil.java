package com.taobao.message.uikit.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.taobao.message.kit.util.Env;

import app.core.ScreenUtils2;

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

    public static int dip2px(float dp) {
        return dip2px(Env.getApplication(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils2.getStatusBarHeight(context);
    }

    /** The height of the theme's action bar, in pixels (0 when the theme gives none). */
    public static int getActionBarHeight() {
        android.util.TypedValue value = new android.util.TypedValue();
        Context context = Env.getApplication();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return android.util.TypedValue.complexToDimensionPixelSize(value.data, metrics());
        }
        return 0;
    }

    private static DisplayMetrics metrics() {
        return Env.getApplication().getResources().getDisplayMetrics();
    }
}
