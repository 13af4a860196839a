/*
 * Maps the two built-in ids to normal-style typefaces, default or monospace; any other id gives
 * null, so callers must handle a missing typeface.
 */
package com.taobao.taopai.stage;

import android.graphics.Typeface;

import com.android.alibaba.ip.runtime.IpChange;

public class TypefaceFactory {
    public static final int ID_BUILTIN_DEFAULT = -1;

    public static final int ID_BUILTIN_MONOSPACE = -2;

    public static transient volatile IpChange $ipChange;

    public static Typeface createTypeface(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (Typeface) ipChange.ipc$dispatch("a.(I)Landroid/graphics/Typeface;", new Object[] { new Integer(id) });
        switch (id) {
            case ID_BUILTIN_MONOSPACE:
                return Typeface.create(Typeface.MONOSPACE, 0);
            case ID_BUILTIN_DEFAULT:
                return Typeface.create(Typeface.DEFAULT, 0);
            default:
                return null;
        }
    }
}
