/*
 * Scales a length given against a 750-unit-wide design to pixels for the current screen width. NaN
 * passes through unchanged.
 */
package com.taobao.message.container.ui.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.dynamic.util.SizeUtil;

public class CompatWXViewUtil {
    public static transient volatile IpChange $ipChange;

    public static float getRealPxByWidth(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (Float.isNaN(f)) {
                return f;
            }
            float screenWidth = (SizeUtil.getScreenWidth() * f) / 750.0f;
            // Example with a 1080 screen width: f=375 gives 540; f=0.5 gives 0.72, which lies
            // inside (0.005, 1) and becomes 1; f=0.003 gives 0.00432, which rounds to 0.
            return (screenWidth <= 0.005f || screenWidth >= 1.0f) ? (float) Math.rint(screenWidth) : 1.0f;
        }
        return ((Number) ipChange.ipc$dispatch("getRealPxByWidth.(F)F", new Object[]{new Float(f)})).floatValue();
    }
}
