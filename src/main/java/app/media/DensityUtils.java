/*
 * Converts dp values to pixels using the display density, and reads the screen width. Both return
 * -1 when there is no context.
 */
package app.media;

import android.content.Context;

public class DensityUtils {
    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private static Boolean cachedFlag;

    /**
     * dp 转 px
     */
    public static int dpToPx(float dpValue) {
        // Uses the application context from ApplicationProvider, so the result does not depend on
        // any activity.
        return dpToPx(ApplicationProvider.getApplication(), dpValue);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return -1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
