// Stand-in for the UI kit's display helper (com.taobao.uikit.extend.utils.DisplayUtil): the screen's density, width and height.
package com.taobao.uikit.extend.utils;

import android.content.Context;

public class DisplayUtil {
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
