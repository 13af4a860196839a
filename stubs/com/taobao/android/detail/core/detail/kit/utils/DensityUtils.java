// Stand-in for the detail kit's com.taobao.android.detail.core.detail.kit.utils.DensityUtils: dp to pixels by the display density.
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
