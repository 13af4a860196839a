/*
 * Converts density-independent pixels to whole pixels with the application's display metrics; the
 * one-argument overload passes the application as the context.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.ApplicationHolder;

public class DimensionUtils {
    /**
     * When set, both converters hand their arguments to ipc$dispatch and return its number instead
     * of computing locally.
     */
    public static transient volatile IpChange $ipChange;

    public DimensionUtils() {
    }

    public static int dipToPx(float dip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(F)I", new Object[]{new Float(dip)})).intValue();
        } else {
            return dipToPx(ApplicationHolder.getApplication(), dip);
        }
    }

    public static int dipToPx(Context context, float dip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dip)})).intValue();
        } else {
            // applyDimension multiplies by the screen density and the int cast truncates, so 10
            // dip at density 2.75 gives 27.5 and returns 27.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                    ApplicationHolder.getApplication().getResources().getDisplayMetrics());
        }
    }
}
