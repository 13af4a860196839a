/*
 * Adapts a TextureView's SurfaceTexture listener to SurfaceHolder callbacks. When the texture
 * appears, or its size changes, a new Surface over it is dispatched together with the buffer size,
 * so callbacks see surfaceCreated and then surfaceChanged. When the texture is destroyed, null is
 * dispatched. A size set through setFixedSize overrides the view's size and is reapplied to the
 * buffer on size changes and frame updates.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class TextureViewHolder extends SurfaceHolderBase implements TextureView.SurfaceTextureListener {
	private SurfaceTexture surfaceTexture;
	/**
	 * Size last passed to configureTexture; used to skip redispatching when the view reports an
	 * unchanged size.
	 */
	private int lastWidth;
	private int lastHeight;
	private int width;
	private int height;

	public TextureViewHolder(TextureView view) {
		view.setSurfaceTextureListener(this);
	}

	@Override
	public void setFixedSize(int width, int height) {
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;

			if (this.surfaceTexture != null) {
				// Setting 0 x 0 while a texture exists still redispatches, but with zero sizes, so
				// callbacks get no surfaceChanged.
				configureTexture(surfaceTexture, this.width, this.height);
			}

		}
	}

	private boolean hasFixedSize() {
		return this.width > 0 && this.height > 0;
	}

	private void configureTexture(SurfaceTexture surfaceTexture, int width, int height) {
		this.lastWidth = width;
		this.lastHeight = height;
		surfaceTexture.setDefaultBufferSize(width, height);
		// Each call wraps the texture in a new Surface, and dispatchSurface releases the previous
		// one. So even a size-only change destroys the old Surface and creates a new one.
		dispatchSurface(new Surface(surfaceTexture), 0, width, height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		this.surfaceTexture = surfaceTexture;
		int newWidth;
		int newHeight;
		if (hasFixedSize()) {
			newWidth = this.width;
			newHeight = this.height;
		} else {
			newWidth = width;
			newHeight = height;
		}

		configureTexture(surfaceTexture, newWidth, newHeight);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		if (hasFixedSize()) {
			// With a fixed size, only the buffer size is reset; no new surface is dispatched.
			surfaceTexture.setDefaultBufferSize(this.width, this.height);
		} else {
			if (width != lastWidth || height != lastHeight) {
				configureTexture(this.surfaceTexture, width, height);
			}
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Fetched before clearing, since dispatchSurface(null) drops the holder's reference.
		Surface surface = getSurface();
		dispatchSurface(null, 0, 0, 0);

		if (surface != null) {
			surface.release();
		}

		// True lets TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		if (hasFixedSize()) {
			surface.setDefaultBufferSize(this.width, this.height);
		}
	}

}
