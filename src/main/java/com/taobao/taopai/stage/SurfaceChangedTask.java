/*
 * Runnable that captures a surface holder and its new width and height, so the change can be
 * replayed on the thread it is posted to by calling RenderSurfaceManager.surfaceChangedOnGl with
 * the same four values.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public class SurfaceChangedTask implements Runnable {

	public static transient volatile IpChange $ipChange;

	private final RenderSurfaceManager stage;

	private final SurfaceHolder holder;

	private final int width;

	private final int height;

	public SurfaceChangedTask(RenderSurfaceManager stage, SurfaceHolder holder, int width, int height) {
		this.stage = stage;
		this.holder = holder;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}
	
		RenderSurfaceManager.surfaceChangedOnGl(stage, holder, width, height);
	}

}
