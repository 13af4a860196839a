/*
 * Partial SurfaceHolder that keeps one Surface and a callback list, with subclasses pushing
 * surface changes through dispatchSurface. Drawing calls delegate to the current surface. Requests
 * for size, format, type and keep-screen-on are ignored, and getSurfaceFrame returns null.
 * Callbacks run on whichever thread calls dispatchSurface.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public abstract class SurfaceHolderBase implements SurfaceHolder {
	/**
	 * Notified in registration order; a callback added twice is notified twice, and remove drops
	 * only one occurrence.
	 */
	private final ArrayList<Callback> callbacks = new ArrayList<>();
	private Surface surface;

	@Override
	public void addCallback(Callback callback) {
		this.callbacks.add(callback);
	}

	@Override
	public void removeCallback(Callback callback) {
		this.callbacks.remove(callback);
	}

	/**
	 * Replaces the current surface, notifying callbacks of destruction of the old one
	 * and creation (and size change, when a size is given) of the new one.
	 */
	public void dispatchSurface(Surface surface, int format, int width, int height) {
		if (this.surface != null) {
			for (Callback callback : this.callbacks) {
				callback.surfaceDestroyed(this);
			}

			// The old surface is released only after every callback has handled surfaceDestroyed,
			// so callbacks can still use it there.
			this.surface.release();
		}

		this.surface = surface;

		if (this.surface != null) {
			for (Callback callback : this.callbacks) {
				callback.surfaceCreated(this);
			}

			for (Callback callback : this.callbacks) {
				// Skipped when either size is zero or below; SurfaceTextureHolder always passes 0,
				// so its callbacks see surfaceCreated but never surfaceChanged.
				if (width > 0 && height > 0) {
					callback.surfaceChanged(this, format, width, height);
				}
			}
		}
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		// Throws NullPointerException when no surface is set, such as before the first dispatch or
		// after a null one.
		return this.surface.lockCanvas(dirty);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		this.surface.unlockCanvasAndPost(canvas);
	}

	@Override
	public Rect getSurfaceFrame() {
		return null;
	}

	@Override
	public Surface getSurface() {
		return surface;
	}

}
