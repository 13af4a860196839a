/*
 * A Runnable that, when run, calls notifyStarted on the transcoder it was built with.
 */
package com.taobao.taopai.media;

public final class StopRunnable implements Runnable {
	
	private final MediaTranscoder factory;
	
	public StopRunnable(MediaTranscoder factory){
		this.factory=factory;
	}
	
	@Override
	public void run(){
		this.factory.notifyStarted();
	}

}
