/*
 * Receives frames from the Recorder that BitmapStage starts for each redraw, and passes them to
 * the stage, which reposts them to the display thread.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceBuffer;

import app.media.LongConsumer;

public class BitmapFrameCallback implements LongConsumer {

	private final BitmapStage stage;

	public BitmapFrameCallback(BitmapStage stage) {
		this.stage = stage;
	}

	@Override
	public void accept(Object obj, long time) {
		// The recorder must deliver a FaceBuffer; any other object makes this cast throw.
		final FaceBuffer updated = (FaceBuffer) obj;
		BitmapStage.scheduleOn(stage, updated, time);
	}

}
