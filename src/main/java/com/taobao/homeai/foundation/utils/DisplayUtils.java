/*
 * Converts dp and sp to pixels and reports screen size and density, reading the application's
 * display metrics and configuration from AppGlobals on each call.
 */
package com.taobao.homeai.foundation.utils;

import android.content.res.Configuration;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.homeai.AppGlobals;

public class DisplayUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * 转换dip为px
     */
    public static int dip2px(float dip) {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over each method's call and result.
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(F)I", new Object[]{dip})).intValue();
        }

        float appDensity = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive input: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28. For negative input the cast truncates toward zero, so -10dp gives
        // -27.
        return (int) (dip * appDensity + 0.5f);
    }

    /**
     * 转化SP为px
     */
    public static int sp2px(float spValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.(F)I", new Object[]{spValue})).intValue();
        }

        final float scale = AppGlobals.getApplication().getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font scale, and rounds the same way as
        // dip2px.
        return (int)(spValue * scale + 0.5f);
    }

    /**
     * 根据具体Rotation取得对应的屏幕宽度
     */
    public static int getScreenOrientationSize() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }

        // Portrait yields widthPixels and landscape yields heightPixels. Any other orientation
        // value leaves 0.
        int value = 0;
        if(AppGlobals.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            value = AppGlobals.getApplication().getResources().getDisplayMetrics().widthPixels;
        }else if(AppGlobals.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            value = AppGlobals.getApplication().getResources().getDisplayMetrics().heightPixels;
        }

        return value;
    }
    
    public static float getDensity() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.()F", new Object[0])).floatValue();
        }

        return AppGlobals.getApplication().getResources().getDisplayMetrics().density;
    }
}
