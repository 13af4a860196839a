/*
 * Turns a color string into an ARGB int, accepting a "#" or "0x" prefix and giving 0 for anything
 * it cannot parse.
 */
package com.taobao.android.detail.core.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ColorUtils2 {
    public static transient volatile IpChange $ipChange;

    public static int parseColor(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{str})).intValue();
        } else if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            if (!str.startsWith("#")) {
                if (!str.startsWith("0x")) {
                    return 0;
                }
                // A "0x" prefix is rewritten to "#" so Color.parseColor accepts it: "0xFF0000"
                // becomes "#FF0000".
                str = "#" + str.substring(2);
            }
            int i = 0;
            try {
                // Bad digits or lengths throw here and yield 0, which is also the value of fully
                // transparent black.
                return Color.parseColor(str);
            } catch (Exception unused) {
                return i;
            }
        }
    }
}
