// Stand-in for the puzzle library's (alipuzzle) device helper: dp to pixels on the context's display.
package com.taobao.ugcvision.alipuzzle.utils;

import android.content.Context;

public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
