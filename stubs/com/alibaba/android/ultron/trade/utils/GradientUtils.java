// Stand-in for com.alibaba.android.ultron.trade.utils.GradientUtils, a class that the first commit uses and holds in no file of its package, written from its callers: The trade templates' gradients: two colours, start and end, drawn left to right.
package com.alibaba.android.ultron.trade.utils;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

/**
 * The trade templates' gradients: two colours, start and end, drawn left to right.
 */
public class GradientUtils {

    /** The gradient of the two colours the args give; null without two. */
    public static GradientDrawable parseGradient(List args) {
        if (args == null || args.size() < 2) {
            return null;
        }
        int start = b.a(String.valueOf(args.get(0)), 0);
        int end = b.a(String.valueOf(args.get(1)), 0);
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
    }
}
