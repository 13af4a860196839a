/*
 * Converts dp values to pixels using the density of a given context's resources; DENSITY holds the
 * system density, read once when the class loads.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import com.android.alibaba.ip.runtime.IpChange;

public class DensityUtil2 {
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    public static transient volatile IpChange $ipChange;

    public static float getDensity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)F", new Object[]{context})).floatValue();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results, e.g. 10.2 dp at density 3 gives
        // 31.1 and then 31; negative results truncate toward zero instead.
        return (int) ((getDensity(context) * dp) + 0.5);
    }
}
