/*
 * Measures bitmap and screen dimensions in pixels from the default display of the window service.
 * getMaxBitmapSize prefers the size in the shared image configuration and otherwise falls back to
 * the same screen measurement that getDisplaySize returns.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.taopai.business.image.external.BitmapSize;

import app.core.ImageConfigManager;

public class DisplayUtils2 {
    public static BitmapSize getMaxBitmapSize(Context context) {
        BitmapSize size = ImageConfigManager.getInstance().getConfig().getBitmapSize();
        // A configured size counts only when both sides are above zero; a null size, or a zero or
        // negative side, falls through to the screen size.
        if (null != size && size.getWidth() > 0 && size.getHeight() > 0)
            return size;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point dimensions = new Point();
        display.getSize(dimensions);
        return new BitmapSize(dimensions.x, dimensions.y);
    }

    public static BitmapSize getDisplaySize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point dimensions = new Point();
        display.getSize(dimensions);
        return new BitmapSize(dimensions.x, dimensions.y);
    }
}
