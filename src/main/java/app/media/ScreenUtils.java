/*
 * Reads screen size from the application's default display and holds network type labels.
 */
package app.media;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.tao.Globals;

public class ScreenUtils {

    @SuppressWarnings("deprecation")
    public static Display getDisplay() {
        // A null window service yields a null display, which the size getters turn into 0.
        WindowManager wm = (WindowManager) Globals.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        return wm.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        Display display = getDisplay();
        // Width in pixels from the deprecated Display API, or 0 when no display is available.
        return display != null ? display.getWidth() : 0;

    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        Display display = getDisplay();
        return display != null ? display.getHeight() : 0;
    }

    public static final String NET_2G = "2G";
    public static final String NET_3G = "3G";
    public static final String NET_4G = "4G";
    public static final String NET_WIFI = "WIFI";

    private static float cachedFloatValue = -1.0F;
    private static int cachedIntValue;

}
