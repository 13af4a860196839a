package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Posted to the GL thread when the SurfaceTexture reports a new frame.
 */
public class FrameAvailableTask implements Runnable {

	public static transient volatile IpChange $ipChange;

	private final SurfaceTextureImageHost owner;

	public FrameAvailableTask(SurfaceTextureImageHost owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}
	
		// Goes through the static runFrameReady because onFrameReady is private to the host.
		SurfaceTextureImageHost.runFrameReady(owner);
	}

}
