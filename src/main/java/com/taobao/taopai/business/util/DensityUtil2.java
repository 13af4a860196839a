package com.taobao.taopai.business.util;

import android.content.Context;
import android.content.SharedPreferences;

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

    /**
     * Whether the recording screen's first-use tip is still to be shown: true once per install,
     * recorded as it is answered.
     */
    public static boolean needShowTips(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("taopai_tips", Context.MODE_PRIVATE);
        if (preferences.getBoolean("record_mode_tips_shown", false)) {
            return false;
        }
        preferences.edit().putBoolean("record_mode_tips_shown", true).apply();
        return true;
    }
}
