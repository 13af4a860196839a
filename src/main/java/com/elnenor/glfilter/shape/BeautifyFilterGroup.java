/*
 * Filter group that only forwards its Context to the AbsFilterGroup constructor.
 */
package com.elnenor.glfilter.shape;

import android.content.Context;

import com.elnenor.glfilter.base.AbsFilterGroup;

public class BeautifyFilterGroup extends AbsFilterGroup {
	public BeautifyFilterGroup(Context context) {
		super(context);
	}
}
