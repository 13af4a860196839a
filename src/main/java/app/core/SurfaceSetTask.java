/*
 * Runnable that hands a Surface to its SurfaceTextureHolder, so the change can be posted to and
 * applied on the main thread.
 */
package app.core;

import android.view.Surface;

public final class SurfaceSetTask implements Runnable {
	private final SurfaceTextureHolder owner;
	private final Surface surface;

	public SurfaceSetTask(SurfaceTextureHolder owner, Surface surface) {
		this.owner = owner;
		this.surface = surface;
	}

	@Override
	public void run() {
		this.owner.setSurface(this.surface);
	}
}
