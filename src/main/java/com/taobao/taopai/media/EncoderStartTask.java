/*
 * Runnable that passes its captured recorder to MediaCodecRecorder.startEncoder each time it runs.
 */
package com.taobao.taopai.media;

public
class EncoderStartTask implements Runnable {

	private final MediaCodecRecorder recorder;

	public EncoderStartTask(MediaCodecRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
        MediaCodecRecorder.startEncoder(recorder);

	}
}
