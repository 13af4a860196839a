package app.media;

import android.content.res.Resources;

/**
 * dp to whole pixels at the device's density, for callers that hold no context (the publish
 * page's drag shadow, the picture strip's item size).
 */
public class DensityUtil2 {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
