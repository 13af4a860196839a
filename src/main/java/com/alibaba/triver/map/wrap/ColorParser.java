/*
 * Turns a hex color string of six or eight hex digits, with or without a leading '#', into an
 * Android color int. Null, empty, malformed or unparsable input yields opaque white.
 */
package com.alibaba.triver.map.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.regex.Pattern;

public class ColorParser {
    private static final int DEFAULT_COLOR = Color.parseColor("#FFFFFF");
    /**
     * Allows an optional '#' followed by exactly 6 (RGB) or 8 (ARGB) hex digits, so "ff0000" and
     * "#80ff0000" match but "#fff" and "ff00001" do not.
     */
    private static final Pattern COLOR_PATTERN = Pattern.compile("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public static int parseColor(String colorStr) {
        if (!isValidColor(colorStr)) {
            return DEFAULT_COLOR;
        }
        // Color.parseColor needs the leading '#', so "00FF00" is passed on as "#00FF00".
        String hexColor = colorStr.startsWith("#") ? colorStr : "#" + colorStr;
        try {
            return Color.parseColor(hexColor);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return DEFAULT_COLOR;
        }
    }

    private static boolean isValidColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return false;
        }
        return matchesPattern(colorStr);
    }

    private static boolean matchesPattern(String colorStr) {
        return COLOR_PATTERN.matcher(colorStr).matches();
    }
}
