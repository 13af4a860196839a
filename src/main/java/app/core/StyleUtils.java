package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import app.media.AppContextHolder;

/**
 * The style kit's value parsing: colour and size texts of a style, and "@drawable/" references,
 * resolved against the running application's resources.
 */
public class StyleUtils {

    /**
     * "#RRGGBB"/"#AARRGGBB" or a colour name, or "@color/name" from the app's resources; an empty
     * value is 0 (transparent). A text that is no colour throws, as Color.parseColor does.
     */
    public static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        value = value.trim();
        if (value.startsWith("@color/")) {
            Context context = AppContextHolder.get();
            int id = context.getResources().getIdentifier(value.substring(7), "color", context.getPackageName());
            return id == 0 ? 0 : context.getResources().getColor(id);
        }
        return Color.parseColor(value);
    }

    /**
     * A size text in pixels: "12px" is taken as it is, "12dp", "12dip" or a bare "12" as dp; an
     * empty value is 0.
     */
    public static int parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        value = value.trim().toLowerCase();
        if (value.endsWith("px")) {
            return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        }
        if (value.endsWith("dip")) {
            value = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            value = value.substring(0, value.length() - 2);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(value),
                AppContextHolder.get().getResources().getDisplayMetrics()));
    }

    public static int toPixels(String value) {
        return parseSize(value);
    }

    /**
     * "@drawable/name" from the app's resources, or null where there is no such drawable.
     */
    public static Drawable getDrawable(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("@drawable/")) {
            return null;
        }
        Context context = AppContextHolder.get();
        int id = context.getResources().getIdentifier(path.substring(10), "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static Drawable loadDrawable(String path) {
        return getDrawable(path);
    }
}
