// Stand-in for the host's density helper (com.taobao.tao.util.DensityUtil): dp to pixels by the display density.
package com.taobao.tao.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
