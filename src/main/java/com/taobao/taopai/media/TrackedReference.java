/*
 * RefCounted wrapper that also carries a timestamp, a width, a height and an int index, which
 * setFrame and setFrameWithOffset fill with a rotation.
 */
package com.taobao.taopai.media;

import android.support.annotation.NonNull;

import com.taobao.taopai.ref.RefCounted;

import app.media.Orientation;

public
class TrackedReference<T> extends RefCounted<T> {

	private long timestamp;

	private int index = 0;

	private int width;

	private int height;

	public TrackedReference(T value, ReleaseCallback<T> releaser) {
		super(value, releaser);
	}

	public final
	void setTimestamp(long value) {
		timestamp = value;
	}

	public final
	long getTimestamp() {
		return timestamp;
	}

	public
	int getIndex() {
		return index;
	}

	public
	void setIndex(int value) {
		index = value;
	}

	public
	int getWidth() {
		return width;
	}

	public
	int getHeight() {
		return height;
	}

	public
	void setFrame(@NonNull RotatableSize rs) {
		index = rs.rotation;
		width = rs.width;
		height = rs.height;
	}

	/**
	 * Stores Orientation.applyRotation of rs.rotation and rotationOffset in index; setIndex writes
	 * the same field, so the last call wins.
	 */
	public
	void setFrameWithOffset(@NonNull RotatableSize rs, int rotationOffset) {
		index = Orientation.applyRotation(rs.rotation, rotationOffset);
		width = rs.width;
		height = rs.height;
	}
}
