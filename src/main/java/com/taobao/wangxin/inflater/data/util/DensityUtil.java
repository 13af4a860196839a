/*
 * Converts between density-independent pixels and physical pixels using the screen density of the
 * given Context, rounding to the nearest whole number.
 */
package com.taobao.wangxin.inflater.data.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class DensityUtil {
    public static transient volatile IpChange $ipChange;

    public static int dip2px(Context context, float dpValue) {
        IpChange $ipChange = DensityUtil.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("dip2px.(Landroid/content/Context;F)I", new Object[]{context, new Float(dpValue)})).intValue();
        }
        // A null context yields 0. For example, 10dp at density 1.5 gives 15.0 + 0.5, which
        // truncates to 15.
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        IpChange $ipChange = DensityUtil.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("px2dip.(Landroid/content/Context;F)I", new Object[]{context, new Float(pxValue)})).intValue();
        }
        // Requires a non-null context. For example, 25px at density 2.0 gives 12.5 + 0.5, which
        // truncates to 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
