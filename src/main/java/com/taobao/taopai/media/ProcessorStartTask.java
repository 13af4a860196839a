/*
 * Runnable that calls releaseThreads on the DefaultMediaTranscoder it was built with.
 */
package com.taobao.taopai.media;

public
class ProcessorStartTask implements Runnable {

	private final DefaultMediaTranscoder transcoder;

	public ProcessorStartTask(DefaultMediaTranscoder transcoder) {
		this.transcoder = transcoder;
	}

	@Override
	public void run() {
		transcoder.releaseThreads();
	}
}
