/*
 * Feeds a SurfaceHolder from a SurfaceTexture: each texture is wrapped in a new Surface and
 * dispatched on the main looper's thread, posted there when the caller is on another thread.
 * Passing null clears the surface, and callbacks get surfaceDestroyed.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class SurfaceTextureHolder extends SurfaceHolderBase {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SurfaceTexture surfaceTexture;

	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
		Surface surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;

		if (ThreadCompat.isCurrentThread(this.handler)) {
			this.setSurface(surface);
		} else {
			this.handler.post(new SurfaceSetTask(this, surface));
		}
	}

	public final void setSurface(Surface surface) {
		// No format or size is known here, so zeros are passed and surfaceChanged is never sent.
		this.dispatchSurface(surface, 0, 0, 0);
	}

	public SurfaceTexture getSurfaceTexture() {
		return this.surfaceTexture;
	}

}
