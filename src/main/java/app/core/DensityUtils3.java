/*
 * Converts dp to pixels, rounding to the nearest pixel for positive values.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils3 {

    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds: at density 2.75, 3dp gives 8.25 + 0.5, truncated to
        // 8.
        return (int) (dp * DENSITY + 0.5f);
    }


    public static int dpToPx(Context context, float dp) {
        return (int) (getDensity(context) * dp + 0.5);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
