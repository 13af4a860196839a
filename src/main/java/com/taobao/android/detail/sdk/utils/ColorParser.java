/*
 * Turns a color string into an Android color int, returning 0 for empty or unparsable input and
 * for anything not starting with "#" or "0x"; a "0x" prefix is rewritten to "#" so
 * Color.parseColor can read it.
 */
package com.taobao.android.detail.sdk.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ColorParser {
    public static transient volatile IpChange $ipChange;

    public static int parseColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{color})).intValue();
        } else if (TextUtils.isEmpty(color)) {
            return 0;
        } else {
            if (!color.startsWith("#")) {
                if (!color.startsWith("0x")) {
                    return 0;
                }
                // For example "0xFF0000" becomes "#FF0000".
                color = "#" + color.substring(2);
            }
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                // A failed parse gives 0, the same int as fully transparent black, so callers
                // cannot tell it apart from a real "#00000000".
                return 0;
            }
        }
    }
}
