/*
 * Maps a small set of negative ids to platform typefaces. getTypeface returns a normal-style
 * default or monospace face for those two ids and null for every other id.
 */
package com.taobao.taopai.stage;

import android.graphics.Typeface;

import com.android.alibaba.ip.runtime.IpChange;

public class BuiltinTypefaces {

	public static transient volatile IpChange $ipChange;

	public static final int ID_BUILTIN_DEFAULT = -1;

	public static final int ID_BUILTIN_MONOSPACE = -2;

	/**
	 * Callers must handle null, since an id such as 0 or -3 falls through to the default branch.
	 */
	public static Typeface getTypeface(int id) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return (Typeface)ipChange.ipc$dispatch("a.(I)Landroid/graphics/Typeface;",new Object[]{new Integer(id)});}
	
		switch (id) {
		case ID_BUILTIN_DEFAULT:
			return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		case ID_BUILTIN_MONOSPACE:
			return Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		default:
			return null;
		}
	}

}
