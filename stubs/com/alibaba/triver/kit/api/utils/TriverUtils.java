// Stand-in for the mini-app kit's helpers (com.alibaba.triver.kit.api.utils.TriverUtils): dp to pixels.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

public class TriverUtils {

    /** dp to pixels on the context's screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
