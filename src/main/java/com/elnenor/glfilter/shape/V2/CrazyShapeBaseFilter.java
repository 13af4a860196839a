/*
 * Concrete DefaultFilter subclass that adds nothing beyond passing its Context upward.
 */
package com.elnenor.glfilter.shape.V2;

import android.content.Context;

import com.elnenor.glfilter.base.DefaultFilter;

public class CrazyShapeBaseFilter extends DefaultFilter
{
	public CrazyShapeBaseFilter(Context context)
	{
		super(context);
	}
}
