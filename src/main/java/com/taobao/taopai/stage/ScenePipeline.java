/*
 * Holds a render context and, on construction, installs an anonymous FrameOutput with an empty
 * body as that context's sink; it adds no lifecycle behavior beyond StageListenerBase.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.taopai.mediafw.FrameOutput;

public class ScenePipeline extends StageListenerBase {

	public static transient volatile IpChange $ipChange;

	public static final int ALGORITH_SCENE = 0;

	public final RenderContext pipeline;

	private final FrameOutput listener = new FrameOutput() {


	};

	public ScenePipeline(RenderContext display) {
		pipeline = display;
		display.setSink(listener);
	}

	/**
	 * Every call throws InstantReloadException naming the method and its hash code.
	 */
	public static Object ipc$super(ScenePipeline instance, String methodName, Object... args) throws InstantReloadException {
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/stage/c"));
	}
}
