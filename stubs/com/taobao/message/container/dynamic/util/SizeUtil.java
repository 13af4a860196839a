// Stand-in for com.taobao.message.container.dynamic.util.SizeUtil, a class that the first commit uses and holds in no file of its package, written from its callers: Sizes for the dynamic layouts: the screen's, dp and design sizes (750 wide, as the container's Weex views use) in px, and one item's size as the layout protocols work it out (realSize: px or a layout params constant; percentSize: a share of the parent).
package com.taobao.message.container.dynamic.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes for the dynamic layouts: the screen's, dp and design sizes (750 wide, as the container's
 * Weex views use) in px, and one item's size as the layout protocols work it out (realSize: px or
 * a layout params constant; percentSize: a share of the parent).
 */
public class SizeUtil {
    /** the width of the design that item sizes are given in */
    private static final float DESIGN_WIDTH = 750.0f;

    public int realSize;
    public float percentSize;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** px of a size given on the 750-wide design */
    public static float getRealPxByWidth(int designSize) {
        return getScreenWidth() * designSize / DESIGN_WIDTH;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
