/*
 * Abstract DefaultFilter base holding a render mode, which subclasses such as MakeUpMouthV2 set,
 * and a scale that starts at 1.
 */
package com.elnenor.glfilter.makeup;

import android.content.Context;

import com.elnenor.glfilter.base.DefaultFilter;

public abstract class MakeUpBaseFilter extends DefaultFilter
{
	protected int renderMode;
	protected float scale = 1f;


	public MakeUpBaseFilter(Context context)
	{
		super(context);
	}
}
