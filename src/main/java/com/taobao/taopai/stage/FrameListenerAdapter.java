/*
 * Bridges the camera preview surface's frame callback to its PreviewStage. Each accepted object is
 * cast to RotatableSize and handed to PreviewStage.runPostFrame, which queues it on the display
 * thread.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.RotatableSize;

import app.media.Callback5;

public class FrameListenerAdapter implements Callback5
{

	public static transient volatile IpChange $ipChange;

	private final PreviewStage owner;

	public FrameListenerAdapter(PreviewStage owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object parameter) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V",new Object[]{this,parameter});return;}
	
		PreviewStage.runPostFrame(owner,(RotatableSize)parameter);
	}

}
