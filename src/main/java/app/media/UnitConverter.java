package app.media;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts screen pixels to the units a page's CSS takes: CSS pixels (pixels over the screen's
 * density) and vw (hundredths of the screen's width).
 */
public class UnitConverter {

    public static float toCssPx(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toVw(int px) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels == 0 ? 0 : px * 100f / metrics.widthPixels;
    }
}
