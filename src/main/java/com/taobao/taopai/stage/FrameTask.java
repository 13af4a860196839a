/*
 * Runnable that carries one RotatableSize frame and, when run on the thread it is posted to,
 * passes it to PreviewStage.runApplyFrame, which re-posts the frame's extra value as a timestamp.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.RotatableSize;

public class FrameTask implements Runnable
{

	public static transient volatile IpChange $ipChange;

	private final PreviewStage owner;

	private final RotatableSize frame;

	public FrameTask(PreviewStage owner, RotatableSize frame) {
		this.owner = owner;
		this.frame = frame;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}
	
		PreviewStage.runApplyFrame(owner,frame);
	}

}
