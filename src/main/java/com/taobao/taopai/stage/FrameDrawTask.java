/*
 * A display-thread task that commits one recorded frame and its timestamp to the BitmapStage. It
 * is queued by scheduleContent and runs commitOn, where stale timestamps are dropped.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceBuffer;

public class FrameDrawTask implements Runnable {

	private final BitmapStage stage;
	private final FaceBuffer content;
	private final long time;

	public FrameDrawTask(BitmapStage stage, FaceBuffer content, long time) {
		this.stage = stage;
		this.content = content;
		this.time = time;
	}

	@Override
	public void run() {
		BitmapStage.commitOn(stage, content, time);
	}

}
