package com.taobao.weex.utils;

import android.graphics.Color;

/**
 * Reads a page's colour values.
 */
public class WXResourceUtils {

    /**
     * The colour of "#RGB", "#RRGGBB" or "#AARRGGBB" (or a colour name Android knows), or
     * Integer.MIN_VALUE when the value is none of these.
     */
    public static int getColor(String color) {
        if (color == null) {
            return Integer.MIN_VALUE;
        }
        String value = color.trim();
        if (value.length() == 4 && value.charAt(0) == '#') {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                    + value.charAt(3) + value.charAt(3);
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Integer.MIN_VALUE;
        }
    }
}
