/*
 * Lenient parsers and a file check for guide JSON values; bad input falls back to a default
 * instead of throwing.
 */
package com.taobao.taopai.stage.guide;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.File;

public class GuideValueUtils {
    /**
     * Empty or unparseable strings give opaque black, matching the documented default colour.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0xff000000;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0xff000000;
        }
    }


    /**
     * Returns def for null, empty or non-numeric text; e.g. "0.3" gives 0.3f and "abc" gives def.
     */
    public static float parseFloatOrDefault(String floatStr, float def) {
        if (TextUtils.isEmpty(floatStr)) {
            return def;
        }
        try {
            return Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * False if either part is empty; otherwise checks the same joined path that ImageLoadTask
     * decodes.
     */
    public static boolean isFileExists(String basePath, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        if (TextUtils.isEmpty(basePath)) {
            return false;
        }
        File imageFile = new File(basePath + File.separator + imagePath);
        return imageFile.exists();
    }
}
