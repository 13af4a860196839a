/*
 * A Runnable posted by GLSurfaceContext.runWithSurface. On the render thread it swaps the surface
 * out for the default pbuffer if that surface is current, then passes the surface to the untyped
 * callback.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class SurfaceBindTask implements Runnable {
	public static transient volatile IpChange $ipChange;
	private final GLSurfaceContext glContext;
	private final EglSurfaceHolder surface;
	private final ResultCallback4 callback;

	public SurfaceBindTask(GLSurfaceContext glContext, EglSurfaceHolder surface, ResultCallback4 callback) {
		this.glContext = glContext;
		this.surface = surface;
		this.callback = callback;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}

		glContext.bindSurfaceThenCallback(surface, callback);
	}
}
