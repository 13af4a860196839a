/*
 * Holds one category of picker images: its child items, an optional parent item, a code and a
 * name, with equality based on the name alone.
 */
package com.taobao.taopai.business.share.imgpicker;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ImageCategory {
	public static transient volatile IpChange $ipChange;

	public List<ImageItem2> children;
	public ImageItem2 parent;
	public String code;
	/**
	 * Compared case-insensitively in {@link #equals(Object)}
	 */
	public String name;

	@Override
	public boolean equals(Object o) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
		}

		// If the argument is not an ImageCategory, the cast throws; the exception is printed and
		// the result falls back to Object identity through super.equals.
		try {
			return name.equalsIgnoreCase(((ImageCategory) o).name);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
