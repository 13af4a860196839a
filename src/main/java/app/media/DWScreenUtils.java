package app.media;

import android.content.res.Resources;

/** The screen's size in pixels, for the player's pages. */
public class DWScreenUtils {
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(android.app.Activity activity, int dip) {
        return (int) (dip * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(android.app.Activity activity, float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(android.app.Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The player's size across the screen in landscape: the longer side. */
    public static int getFullScreenWidth(com.taobao.avplayer.DWContext context) {
        android.util.DisplayMetrics metrics = context.getActivity().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getFullScreenHeight(com.taobao.avplayer.DWContext context) {
        android.util.DisplayMetrics metrics = context.getActivity().getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
