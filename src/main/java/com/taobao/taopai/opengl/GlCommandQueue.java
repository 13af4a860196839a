package com.taobao.taopai.opengl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Resource hooks per thread. The int argument is the GlMessageThread id passed by refresh and
 * recycle, and create must not return null.
 */
public abstract class GlCommandQueue {
	@NonNull
	public abstract TimestampedResource create(Object spec) throws RuntimeException;

	public abstract boolean refreshResource(int i, TimestampedResource tr);

	public abstract boolean recycleResource(int i, TimestampedResource tr);

	public abstract void release(int i);

	public abstract int getCount();

	public abstract int invoke(int i, @Nullable Object obj) throws Exception;

	public abstract String getName();
}
