/*
 * Holds a transcoder and a pipeline error so that, when the Runnable runs, the error is reported
 * through the transcoder's notifyError.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.MediaPipelineException;

public final class ErrorRunnable implements Runnable {
	
	private final MediaTranscoder factory;
	private final MediaPipelineException error;
	
	public ErrorRunnable(MediaTranscoder factory,MediaPipelineException error){
		this.factory=factory;
		this.error=error;
	}
	
	@Override
	public void run(){
		this.factory.notifyError(this.error);
	}

}
