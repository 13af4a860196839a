package com.alibaba.triver.kit.api.utils;

import android.content.Context;

/**
 * The mini-app kit's helpers.
 */
public class TriverUtils {

    /** dp to pixels on the context's screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
