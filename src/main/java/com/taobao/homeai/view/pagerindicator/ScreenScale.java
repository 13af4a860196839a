/*
 * Converts sizes given in design pixels to device pixels, using the ratio of screen width to a
 * design width. The ratio is computed once and kept in static state, so it is shared by every
 * caller for the life of the process.
 */
package com.taobao.homeai.view.pagerindicator;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class ScreenScale {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays 1 until initScale first runs; after that it holds screenWidth / designWidth.
     */
    private static float scale = 1f;
    private static boolean initialized = false;

    public static void initScale(Context context, float designWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;F)V", new Object[]{context, new Float(designWidth)});
            return;
        }
        // Only the first call sets the scale. Later calls keep it, even if they pass another
        // designWidth or another Context.
        if (!initialized) {
            float screenWidth = (float) context.getResources().getDisplayMetrics().widthPixels;
            scale = screenWidth / designWidth;
            initialized = true;
        }
    }

    public static int scalePx(Context context, int input) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;I)I", new Object[]{context, new Integer(input)})).intValue();
        }
        // Fixes the design width at 750 unless initScale already ran with another value. On a
        // 1080-px-wide screen the scale is 1080 / 750 = 1.44, so an input of 100 returns
        // round(144.0) = 144.
        initScale(context, 750.0f);
        return Math.round(((float) input) * scale);
    }
}
