/*
 * Screen size helpers: the short edge in pixels and dp-to-pixel conversion, each returning 0 for a
 * null context.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {


    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int orientation = context.getResources().getConfiguration().orientation;
            // Portrait reads width and landscape reads height, so a 1080 by 1920 screen gives 1080
            // either way.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = metrics.widthPixels;
            } else {
                width = metrics.heightPixels;
            }
        }

        return width;
    }

    public static int dpToPx(Context context, float dip) {
        int val = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The cast truncates: 3 dp at density 2.75 gives 8.25, returned as 8.
            val = (int) (dip * metrics.density);
        }
        return val;
    }

}
