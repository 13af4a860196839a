/*
 * Runnable that captures a surface holder at creation time and, when run on the thread it is
 * posted to, passes it with its manager to RenderSurfaceManager.surfaceCreatedOnGl.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public class SurfaceCreatedTask implements Runnable {

	public static transient volatile IpChange $ipChange;

	private final RenderSurfaceManager stage;

	private final SurfaceHolder holder;

	public SurfaceCreatedTask(RenderSurfaceManager stage, SurfaceHolder holder) {
		this.stage = stage;
		this.holder = holder;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}
	
		RenderSurfaceManager.surfaceCreatedOnGl(stage, holder);
	}

}
