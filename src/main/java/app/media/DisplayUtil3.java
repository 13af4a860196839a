/*
 * Returns the default display's width in pixels, read through the window service of the given
 * context.
 */
package app.media;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕显示工具类
 */

public class DisplayUtil3 {
    public static int getScreenWidth(Context context){
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth();
    }
}
