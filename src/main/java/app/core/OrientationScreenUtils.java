/*
 * Returns the screen's long edge in pixels whatever the orientation, or 0 for a null context.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class OrientationScreenUtils {

    /**
     * 获取屏幕长边。竖屏时取高度，横屏时取宽度。
     */
    public static int getScreenHeight(Context context) {
        int width = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int orientation = context.getResources().getConfiguration().orientation;
            // For a 1080 by 1920 screen this yields 1920 in portrait and, with the metrics
            // swapped, also 1920 in landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = metrics.heightPixels;
            } else {
                width = metrics.widthPixels;
            }
        }

        return width;
    }

}
