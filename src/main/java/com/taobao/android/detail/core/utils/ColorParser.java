/*
 * Converts a color string to an Android ARGB int, accepting only a "#" or lowercase "0x" prefix;
 * empty, unprefixed or unparsable input yields 0.
 */
package com.taobao.android.detail.core.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 颜色解析类
 */
public class ColorParser {
    public static transient volatile IpChange $ipChange;

    /**
     * 解析颜色
     */
    public static int parseColor(String colorString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{colorString})).intValue();
        } if (TextUtils.isEmpty(colorString)) {
            return 0;
        }
        if (!colorString.startsWith("#")) {
            if (!colorString.startsWith("0x")) {
                return 0;
            }
            // Rewrites "0x" to "#", so "0xFF0000" becomes "#FF0000" and parses as opaque red
            // 0xFFFF0000.
            colorString = "#" + colorString.substring(2);
        }
        int color = 0;
        try {
            color = Color.parseColor(colorString);
            return color;
        } catch (Exception e) {
            return color;
        }
    }
}
