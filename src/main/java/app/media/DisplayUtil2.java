/*
 * Converts dp values to whole pixels using the system display metrics; the int overload widens to
 * float and delegates, and both defer to $ipChange when it is set.
 */
package app.media;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayUtil2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Read once at class initialization from the system resources, not from any app Context.
     */
    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{new Integer(i)})).intValue();
        }
        return dpToPx((float) i);
    }

    public static int dpToPx(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(F)I", new Object[]{new Float(f)})).intValue();
        }
        // The cast truncates: 3 dp at density 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, displayMetrics);
    }
}
