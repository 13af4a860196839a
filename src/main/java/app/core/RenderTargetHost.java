/*
 * Adapts either a TextureView or a Surface into a render target for TextureHost. attach records
 * the size, detaches the previous target, stores the new one in the holder and sets the mode. A
 * Surface is attached at once; a TextureView is attached when its SurfaceTexture becomes
 * available. Later size changes and destruction of the TextureView are passed on as update and
 * detach. Touches on the TextureView reach dispatchTouch through TouchForwarder.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class RenderTargetHost extends TextureHost<RenderTargetHost.RenderTargetHolder, Object>
  implements TextureView.SurfaceTextureListener {

  public static final int MODE_UNKNOWN    = -1;
  public static final int MODE_TEXTURE_VIEW = 0;
  public static final int MODE_SURFACE = 1;

  public static class RenderTargetHolder {
    public Surface surface;
    public TextureView textureView;
  }

  private int viewWidth;
  private int viewHeight;
  private int mode = MODE_UNKNOWN;
  private RenderTargetHolder holder;

  public RenderTargetHost(RenderTargetHolder holder) {
    super(holder);
    this.holder = holder;
  }

  @Override
  public Object createWrapper() {
    // Returns the SurfaceTexture in TextureView mode, the Surface in Surface mode, and null before
    // any attach.
    return resolveSurface();
  }

  public <T> void attach(T target, int width, int height) {
    this.viewWidth = width;
    this.viewHeight = height;
    // Targets of any other type are ignored, and the mode and previous target stay unchanged.
    if (target instanceof TextureView) {
      detachSurface();
      mode = MODE_TEXTURE_VIEW;
      holder.textureView = (TextureView)target;
      holder.textureView.setSurfaceTextureListener(this);
      holder.textureView.setOnTouchListener(new TouchForwarder(this));
      // If the SurfaceTexture already exists, the available callback will not fire for it, so it
      // is attached here instead.
      if (holder.textureView.isAvailable()) {
        attachSurface(createWrapper(), viewWidth, viewHeight);
      }
    } else if (target instanceof Surface) {
      detachSurface();
      mode = MODE_SURFACE;
      holder.surface = (Surface)target;
      // A Surface is usable now, so it is attached at once. A TextureView instead waits for
      // onSurfaceTextureAvailable unless its SurfaceTexture already exists.
      attachSurface(createWrapper(), viewWidth, viewHeight);
    }
  }


  public final boolean handleTouch(View v, MotionEvent event) {
    return dispatchTouch(event);
  }

  public int getMode() {
    return mode;
  }

  private Object resolveSurface() {
    Object surface = null;
    switch (mode) {
      case MODE_TEXTURE_VIEW:
        surface = holder.textureView.getSurfaceTexture();
        break;
      case MODE_SURFACE:
        surface = holder.surface;
        break;
    }
    return surface;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    // The mode checks make callbacks from a TextureView have no effect once a Surface has replaced
    // it.
    if (mode == MODE_TEXTURE_VIEW) {
      attachSurface(surfaceTexture, width, height);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    if (mode == MODE_TEXTURE_VIEW) {
      updateSurface(surfaceTexture, width, height);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    if (mode == MODE_TEXTURE_VIEW) {
      detachSurface();
    }
    // Returning true lets the TextureView release the SurfaceTexture itself after this callback.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

  }
}
