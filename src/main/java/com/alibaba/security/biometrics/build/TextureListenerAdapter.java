/*
 * Bridges TextureView callbacks to a SurfaceEventHandler by wrapping the SurfaceTexture in a
 * Surface, which is cached in the widget parent's surface field and shared with the handler. The
 * available and size-change callbacks make sure a Surface exists and report the size; the destroy
 * callback clears the cache and signals the handler.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.alibaba.security.biometrics.logic.view.widget.BaseCameraWidgetParent;

public class TextureListenerAdapter implements TextureView.SurfaceTextureListener {

    public final BaseCameraWidgetParent widgetParent;
    public final SurfaceEventHandler    handler;

    public TextureListenerAdapter(BaseCameraWidgetParent widgetParent, SurfaceEventHandler handler) {
        this.widgetParent = widgetParent;
        this.handler = handler;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A Surface already cached in the parent is reused rather than wrapped again.
        if (widgetParent.surface == null) {
            widgetParent.surface = new Surface(surface);
        }
        handler.setSurface(widgetParent.surface);
        handler.onSurfaceSizeChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // After the cache is cleared, the next available or size-change callback creates a new
        // Surface.
        widgetParent.surface = null;
        handler.onSurfaceDestroyed();
        // Returning false tells TextureView that it must not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Unlike the available callback, this one passes a Surface to the handler only when it
        // creates a new one.
        if (widgetParent.surface == null) {
            widgetParent.surface = new Surface(surface);
            handler.setSurface(widgetParent.surface);
        }
        handler.onSurfaceSizeChanged(width, height);
    }
}
