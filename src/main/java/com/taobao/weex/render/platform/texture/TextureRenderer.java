package com.taobao.weex.render.platform.texture;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.taobao.weex.render.frame.RenderView;

/**
 * Draws a texture platform view into the surface texture that the render engine composes into
 * its page.
 */
public class TextureRenderer {
    private final RenderView renderView;
    private final BaseTextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public TextureRenderer(RenderView renderView, BaseTextureView textureView) {
        this.renderView = renderView;
        this.textureView = textureView;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        release();
        this.surfaceTexture = surfaceTexture;
        this.surface = new Surface(surfaceTexture);
    }

    /** The texture takes the view's new size, and the view is drawn into it again. */
    public void resize(int width, int height) {
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.setDefaultBufferSize(width, height);
        if (textureView.view != null && surface.isValid()) {
            Canvas canvas = surface.lockCanvas(null);
            try {
                textureView.view.draw(canvas);
            } finally {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceTexture = null;
    }
}
