/*
 * Caches screen width, height and density in static fields on first request, and converts dp to
 * pixels. Width and height are stored as portrait values: in landscape the two display sizes are
 * swapped, so later calls return the same numbers whatever the rotation. Zero sizes fall back to
 * 720 by 1000. dpToPx uses ApplicationHolder's Application when given no context. Methods forward
 * to $ipChange when it is set.
 */
package com.taobao.android.publisher.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * 0 and -1 mean not yet loaded, so a measured 0 triggers a reload on every call.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = -1.0f;

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        if (screenWidth == 0) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // Either getter fills both fields together. For example, a 1920x1080 landscape display
            // stores width 1080 and height 1920.
            screenWidth = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? dm.widthPixels : dm.heightPixels;
            screenHeight = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? dm.heightPixels : dm.widthPixels;
        }
        return screenWidth > 0 ? screenWidth : 720;
    }

    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        if (screenHeight == 0) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            screenWidth = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? dm.widthPixels : dm.heightPixels;
            screenHeight = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? dm.heightPixels : dm.widthPixels;
        }
        return screenHeight > 0 ? screenHeight : 1000;
    }

    public static float getDensity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("c.(Landroid/content/Context;)F", new Object[]{context})).floatValue();
        }
        // Density is read once and kept, so a later change is not seen.
        if (density < 0.0f) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }

    public static int dpToPx(Context context, float dpValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dpValue)})).intValue();
        }
        Context mContext = context == null ? ApplicationHolder.getApplication() : context;
        float scale = getDensity(mContext);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
