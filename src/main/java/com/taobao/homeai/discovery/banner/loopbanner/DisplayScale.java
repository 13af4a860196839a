/*
 * Converts sizes from a design width to device pixels through one static factor: the screen width
 * in pixels divided by the design width.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

public class DisplayScale {

    public static transient volatile IpChange $ipChange;

    private static float scaleFactor = 1.f;
    private static boolean initialized = false;

    public static void initScale(Context context, final float originalWidth) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {context, new Float(originalWidth)};
                ipChange.ipc$dispatch("a.(Landroid/content/Context;F)V", objArr);
                return;
            }
        }

        // Only the first call sets the factor; later calls with another width change nothing.
        if (initialized) {
            return;
        }
        scaleFactor = context.getResources().getDisplayMetrics().widthPixels / originalWidth;
        initialized = true;
    }

    public static int scaleToScreen(int value) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {new Integer(value)};
                return ((Number) ipChange.ipc$dispatch("a.(I)I", objArr)).intValue();
            }
        }


        // Uses a design width of 750, so on a screen 1080 pixels wide the factor is 1.44 and 100
        // becomes 144.
        initScale(Globals.getApplication(), 750.f);
        return Math.round(value * scaleFactor);
    }
}
