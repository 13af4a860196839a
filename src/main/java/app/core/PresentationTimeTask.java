/*
 * A Runnable posted by GLSurfaceContext.postPresentationTime. The timestamp is applied on the
 * render thread, in order with other work queued on that handler.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class PresentationTimeTask implements Runnable {
	public static transient volatile IpChange $ipChange;
	private final GLSurfaceContext glContext;
	private final long time;

	public PresentationTimeTask(GLSurfaceContext glContext, long time) {
		this.glContext = glContext;
		this.time = time;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
		} else {
			glContext.setPresentationTime(time);
		}
	}
}
