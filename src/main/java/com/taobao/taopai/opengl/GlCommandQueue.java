package com.taobao.taopai.opengl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Resource hooks per thread. The int argument is the GlMessageThread id passed by refresh and
 * recycle, and createSurface must not return null.
 */
public abstract class GlCommandQueue {
	@NonNull
	public abstract TimestampedResource createSurface(Object spec) throws RuntimeException;

	public abstract boolean makeCurrent(int i, TimestampedResource tr);

	public abstract boolean swapBuffers(int i, TimestampedResource tr);

	public abstract void release(int i);

	public abstract int getContextCount();

	public abstract int prepare(int i, @Nullable Object obj) throws Exception;

	public abstract String getName();
}
