// Stand-in for com.taobao.gcanvas.view.GCanvasView, a class that the first commit uses and holds in no file of its package, written from its callers: the GCanvas engine's on-screen canvas view, a texture view that tells its listener when its surface is created and holds the canvas's size and 2D context; the engine's GL renderer is not rebuilt.
package com.taobao.gcanvas.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Map;

public class GCanvasView extends TextureView implements TextureView.SurfaceTextureListener {
    private final GCanvas2DContext context2D = new GCanvas2DContext();
    private GCanvasViewListener listener;
    private boolean ready;
    private int canvasWidth;
    private int canvasHeight;

    public GCanvasView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /** The canvas's session id, canvas id and app info: the engine that reads them is not rebuilt, so they are not kept. */
    public void initCanvasView(Map<String, String> params) {
    }

    public void setupGraphicContext(boolean transparent, boolean preserveBuffer) {
        setOpaque(!transparent);
    }

    public void setListener(GCanvasViewListener listener) {
        this.listener = listener;
    }

    public GCanvas2DContext getCanvas2DContext() {
        return context2D;
    }

    public boolean isReady() {
        return ready;
    }

    public void setCanvasDimension(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidthInDp() {
        return Math.round(canvasWidth / getResources().getDisplayMetrics().density);
    }

    public int getCanvasHeightInDp() {
        return Math.round(canvasHeight / getResources().getDisplayMetrics().density);
    }

    public void requestSwapBuffer() {
        invalidate();
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ready = true;
        if (listener != null) {
            listener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ready = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
