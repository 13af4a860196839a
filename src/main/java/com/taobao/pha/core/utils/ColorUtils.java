package com.taobao.pha.core.utils;

import android.graphics.Color;

/**
 * Reads a PHA page's colours: "#RRGGBB" or "#AARRGGBB" and the colour names the platform knows;
 * a value it cannot read is transparent.
 */
public class ColorUtils {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            LogUtils.logd("bad color " + color);
            return Color.TRANSPARENT;
        }
    }
}
