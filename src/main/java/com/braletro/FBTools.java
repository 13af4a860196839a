package com.braletro;

import android.content.Context;

/**
 * Screen facts of the cashier's native pages.
 */
public class FBTools {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static double getDp(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
