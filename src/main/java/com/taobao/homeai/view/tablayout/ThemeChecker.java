/*
 * Checks that a Context's theme defines colorPrimary, and throws IllegalArgumentException when it
 * does not. No other attribute is checked.
 */
package com.taobao.homeai.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ThemeChecker {
    public static transient volatile IpChange $ipChange;
    /**
     * One-entry attribute list; index 0 of the TypedArray below refers to colorPrimary.
     */
    private static final int[] themeAttrs = new int[]{R.attr.colorPrimary};

    public ThemeChecker() {
    }

    public static void checkAppCompatTheme(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        TypedArray a = context.obtainStyledAttributes(themeAttrs);
        boolean failed = !a.hasValue(0);
        // Recycled before the throw, so the TypedArray is released on both outcomes.
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme (or descendant) with the design library.");
        }
    }
}
