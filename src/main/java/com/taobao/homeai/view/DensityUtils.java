/*
 * Converts between dp and pixels by multiplying or dividing by the display density. The Context
 * overloads read density from that Context, and the others use DENSITY, which is read once from
 * system resources. Each result is rounded by adding 0.5 and truncating to int, which rounds
 * halves up for non-negative values but not for negative ones.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.content.res.Resources;

import com.android.alibaba.ip.runtime.IpChange;

public class DensityUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * Taken from the system Resources when the class loads, not from an app Context, so it is
     * fixed for the life of the process.
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Convert dp to pixel
     *
     * @param dpValue
     * @return pixel
     */
    public static int dipToPx(int dpValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(I)I",new Object[]{new Integer(dpValue)})).intValue();
        }else {
            // At density 1.5, 3 dp gives 3 * 1.5 + 0.5 = 5.0, which truncates to 5 px.
            return (int) (dpValue * DENSITY + 0.5f);
        }
    }

    /**
     * Convert pixel to dp
     *
     * @param pxValue
     * @return dp
     */
    public static int pxToDip(int pxValue) {
        // Unlike the other methods, this one is never forwarded to $ipChange. At density 1.5, 5 px
        // gives 3.33 + 0.5 = 3.83, which truncates to 3 dp.
        return (int) (pxValue / DENSITY + 0.5f);
    }

    /**
     * Convert dp to pixel
     *
     * @param dpValue
     * @return pixel
     */
    public static int dipToPx(float dpValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(F)I",new Object[]{new Float(dpValue)})).intValue();
        }else {
            return (int) (dpValue * DENSITY + 0.5f);
        }
    }

    public static float getDensity(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;)F",new Object[]{context})).floatValue();
        }else {
            return context.getResources().getDisplayMetrics().density;
        }
    }

    public static int dipToPx(Context context, float dpvalue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I",new Object[]{context ,new Float(dpvalue)})).intValue();
        }else {
            // Density is re-read from the Context on every call, and the double 0.5 makes the sum
            // double before the cast.
            return (int) (dpvalue * getDensity(context) + 0.5);
        }

    }
}
