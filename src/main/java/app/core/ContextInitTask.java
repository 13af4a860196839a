/*
 * A Runnable that makes the context's default pbuffer current, initializes the engine and then
 * runs the given task. The GLSurfaceContext constructor posts it to the render thread.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class ContextInitTask implements Runnable {
	public static transient volatile IpChange $ipChange;
	private final GLSurfaceContext glContext;
	private final Runnable task;

	public ContextInitTask(GLSurfaceContext glContext, Runnable task) {
		this.glContext = glContext;
		this.task = task;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}

		glContext.makeDefaultCurrent(task);
	}
}
