/*
 * Turns a color string into an int color, giving 0 for null, empty, unprefixed or unparseable
 * input; when $ipChange is set, the call is handed to it instead.
 */
package com.taobao.android.detail.sdk.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ColorUtils2 {
    public static transient volatile IpChange $ipChange;

    public static int parseColor(String color) {
        IpChange ipChange = $ipChange;
        int i = 0;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{color})).intValue();
        } else if (!TextUtils.isEmpty(color)) {
            // Accepts "#..." values and "0x..." values, which are rewritten to "#..."
            if (!color.startsWith("#")) {
                if (!color.startsWith("0x")) {
                    return 0;
                }
                // For example "0xFF0000" becomes "#FF0000" before parsing.
                color = "#" + color.substring(2);
            }
            try {
                return Color.parseColor(color);
            } catch (Exception ignored) {
                // Color.parseColor throws on unknown names or bad lengths; returning 0 here means
                // a failed parse and a real "#00000000" give the same result.
                return 0;
            }
        } else {
            return i;
        }
    }
}
