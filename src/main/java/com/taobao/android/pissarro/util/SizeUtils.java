/*
 * Works out pixel sizes for images: getImageSize prefers the size set in the shared Pissarro
 * config and falls back to the display size, while getScreenSize always measures the default
 * display. Both measure through the WindowManager service of the given context.
 */
package com.taobao.android.pissarro.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.taopai.business.image.external.BitmapSize;

public class SizeUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static BitmapSize getImageSize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BitmapSize) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/pissarro/external/BitmapSize;", new Object[]{context});
        }
        BitmapSize size = PissarroSettings.getInstance().getConfig().getBitmapSize();
        // Fall back to the screen size when no valid size is configured
        if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0) {
            // Display.getSize gives the area available to the app in pixels, which can leave out
            // system bars, so it may be smaller than the physical screen.
            Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // For example, a configured 0x1280 fails the check because its width is not positive,
            // and a 1080x1920 display then yields BitmapSize(1080, 1920).
            return new BitmapSize(point.x, point.y);
        }
        // A configured size with both sides positive is returned as the same object held by the
        // config.
        return size;
    }

    public static BitmapSize getScreenSize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BitmapSize) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Lcom/taobao/android/pissarro/external/BitmapSize;", new Object[]{context});
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The config is ignored here; the result follows the current orientation, so width and
        // height swap when the device rotates.
        return new BitmapSize(point.x, point.y);
    }
}
