/*
 * Checks that the context's theme defines colorPrimary, treating its absence as a non-AppCompat
 * theme and failing with an IllegalArgumentException.
 */
package com.taobao.homeai.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ThemeAttrChecker {
    public static transient volatile IpChange $ipChange;
    private static final int[] THEME_ATTRS = new int[]{R.attr.colorPrimary};

    public static void checkAppCompatTheme(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        // Index 0 is colorPrimary, the single attribute requested; the array is recycled before
        // the throw so it is released on failure too.
        boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme (or descendant)" +
                    " with the design library.");
        }
    }
}
