/*
 * Gives the pixel size to use for bitmaps and the size of the default display, both as BitmapSize.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.taopai.business.image.external.BitmapSize;

import app.core.ImageConfigManager;

public class ScreenSize {

    public static BitmapSize getBitmapSize(Context context) {
        BitmapSize size = ImageConfigManager.getInstance().getConfig().getBitmapSize();
        // A configured size wins only when both sides are positive; a null config size, or one
        // with a zero or negative side, falls back to the display size.
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            return size;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // Display.getSize fills the point with the width and height for the current rotation.
            display.getSize(point);
            return new BitmapSize(point.x, point.y);
        }
    }

    public static BitmapSize getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return new BitmapSize(point.x, point.y);
    }

}
