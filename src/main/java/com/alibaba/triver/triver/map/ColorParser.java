/*
 * Converts a hex colour string to an Android colour int, returning opaque white for input that
 * fails validation or parsing. parseColor validates through isValidColor and matchesColorPattern,
 * adds a missing '#', then calls Color.parseColor.
 */
package com.alibaba.triver.triver.map;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

public class ColorParser {
    /**
     * When this holds an IpChange, each method returns the result of ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final int defaultColor = Color.parseColor("#FFFFFF");
    /**
     * Accepts an optional '#' followed by exactly 6 or 8 hex digits, so the three-digit form
     * "#abc" is rejected.
     */
    private static final Pattern colorPattern = Pattern.compile("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public static int parseColor(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{str})).intValue();
        } else if (!isValidColor(str)) {
            return defaultColor;
        } else {
            // The pattern lets the '#' be left out, but Color.parseColor needs it, so "ff0000"
            // becomes "#ff0000" and gives 0xFFFF0000.
            if (!str.startsWith("#")) {
                str = "#" + str;
            }
            try {
                return Color.parseColor(str);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultColor;
            }
        }
    }

    private static boolean isValidColor(String str) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Null or empty input returns false before the regex runs.
            return !TextUtils.isEmpty(str) && matchesColorPattern(str);
        } else {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        }
    }

    private static boolean matchesColorPattern(String str) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? colorPattern.matcher(str).matches() : ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
    }
}
