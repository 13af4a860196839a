/*
 * Listener that queueAttachSurface adds to the surface queue. When it receives a TransformCanvas,
 * it calls attachSurface on the view with the renderer and callback captured at queue time.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;
import app.core.TransformCanvas;

/**
 * 拿到surface后回调RenderableView附加ViewRenderer.
 */
public final class RenderRunCallback implements Callback2 {

    private final RenderableView view;
    private final ViewRenderer renderer;
    private final Callback2 callback;

    public RenderRunCallback(RenderableView view, ViewRenderer renderer, Callback2 callback) {
        this.view = view;
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        view.attachSurface(renderer, callback, (TransformCanvas) value);
    }
}
