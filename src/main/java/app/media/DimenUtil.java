package app.media;

import android.content.Context;
import android.text.TextUtils;

/**
 * Template sizes to pixels: a size is a number of dp, given as a number or as text (with or
 * without a "np", "ap" or "dp" unit); a size that can't be read gives the default.
 */
public class DimenUtil {

    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPx(Context context, Object size, int defaultValue) {
        return toPixels(context, size, defaultValue);
    }

    public static int toPixel(Context context, int size, int defaultValue) {
        return toPixels(context, size, defaultValue);
    }

    public static int toPx(Context context, int size, int defaultValue) {
        return toPixels(context, size, defaultValue);
    }

    public static int toPixels(Context context, Object size, int defaultValue) {
        if (size instanceof Number) {
            return dipToPx(context, ((Number) size).floatValue());
        }
        if (!(size instanceof String) || TextUtils.isEmpty((String) size)) {
            return defaultValue;
        }
        String text = ((String) size).trim().toLowerCase();
        if (text.endsWith("np") || text.endsWith("ap") || text.endsWith("dp")) {
            text = text.substring(0, text.length() - 2);
        }
        try {
            return dipToPx(context, Float.parseFloat(text));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
