/*
 * Converts density-independent pixel values to pixels, using display metrics read once from the
 * system resources when the class loads.
 */
package app.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils2 {

    private static DisplayMetrics displayMetrics;

    static {
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    public static int dipToPx(int dip) {
        return dipToPx((float) dip);
    }

    public static int dipToPx(float dp) {
        // The cast truncates the scaled value, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
    }

}
