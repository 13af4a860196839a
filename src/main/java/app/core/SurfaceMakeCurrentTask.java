/*
 * A Runnable queued by GLSurfaceContext.postBindSurface so the surface is made current on the
 * render thread. On success its size is reported through onSizeChanged.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class SurfaceMakeCurrentTask implements Runnable {
	public static transient volatile IpChange $ipChange;
	private final GLSurfaceContext glContext;
	private final EglSurfaceHolder surface;

	public SurfaceMakeCurrentTask(GLSurfaceContext glContext, EglSurfaceHolder surface) {
		this.glContext = glContext;
		this.surface = surface;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}

		glContext.makeCurrent(surface);
	}
}
