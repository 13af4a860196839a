/*
 * Caches screen density and pixel size taken from the display metrics of the first non-null
 * context passed to getInstance.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenInfo {

    private static ScreenInfo instance;

    public float density;
    public int widthPixels;
    public int heightPixels;


    /**
     * A null context returns null even when an instance is cached.
     */
    public static ScreenInfo getInstance(Context context) {
        if (context == null) {
            return null;
        }
        // Later calls return the first values regardless of the context given, so changes to the
        // display metrics afterwards are not picked up.
        if (instance != null) {
            return instance;
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        instance = new ScreenInfo();
        instance.density = dm.density;
        instance.heightPixels = dm.heightPixels;
        instance.widthPixels = dm.widthPixels;
        return instance;
    }
}
