package app.media;

import android.content.Context;

/**
 * Dp to pixels for the template widgets, by the screen density of the given context.
 */
public class DimenUtil2 {

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
