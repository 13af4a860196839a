// Stand-in for com.alibaba.android.ultron.trade.utils.b, a class that the first commit uses and holds in no file of its package, written from its callers: Colours the trade templates give as text.
package com.alibaba.android.ultron.trade.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours the trade templates give as text.
 */
public class b {
    /** The colour the text names ("#RRGGBB", "#AARRGGBB" or a colour name), else the default. */
    public static int a(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
