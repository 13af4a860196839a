package com.taobao.taopai.business.util;

import android.content.Context;

/**
 * Converts dp to whole pixels by the screen density, rounding to the nearest pixel.
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
