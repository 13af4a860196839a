/*
 * Carries one bitmap update, captured on the caller's thread, to the display thread. It is queued
 * by BitmapStage.setBitmapWithOpacity, and when it runs it hands the bitmap, orientation and crop
 * edges back to the stage for drawing.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

public class BitmapDrawTask implements Runnable {

	private final BitmapStage stage;
	private final Bitmap bitmap;
	private final int orientation;
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public BitmapDrawTask(BitmapStage stage, Bitmap bitmap, int orientation, int left, int top, int right, int bottom) {
		this.stage = stage;
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.orientation = orientation;
	}

	@Override
	public void run() {
		// The stage's drawing method is private, so this static bridge is the only way in; it runs
		// on whichever thread executes this task.
		BitmapStage.drawBitmapOn(stage, bitmap, orientation, left, top, right, bottom);
	}
}
