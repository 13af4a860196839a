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
}
