/*
 * Surface listener that ViewRenderer.setSize queues: it casts the delivered value to
 * TransformCanvas and passes it to setSurface.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;
import app.core.TransformCanvas;

public final class RendererCallback implements Callback2 {

    private final ViewRenderer renderer;

    public RendererCallback(ViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void accept(Object value) {
        renderer.setSurface((TransformCanvas) value);
    }
}
