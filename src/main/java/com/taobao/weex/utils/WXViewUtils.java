// Converts Weex sizes (a 750-wide viewport) into screen pixels.
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {
    public static final int DEFAULT_VIEWPORT = 750;

    public static float getRealPxByWidth(float weexPx) {
        return weexPx * Resources.getSystem().getDisplayMetrics().widthPixels / DEFAULT_VIEWPORT;
    }

    /** Screen pixels as Weex sizes of the given viewport width. */
    public static float getWeexPxByReal(float realPx, int viewport) {
        return realPx * viewport / Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
