/*
 * The RenderableView constructor registers this callback. accept() casts the value to RenderThread
 * and calls createSurface with the context captured at construction.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;
import app.core.GLContext;
import app.core.RenderThread;

/**
 * 回调RenderableView创建surface.
 */
public final class ViewAttachCallback implements Callback2 {

    private final RenderableView view;
    private final GLContext context;

    public ViewAttachCallback(RenderableView view, GLContext context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void accept(Object value) {
        view.createSurface(context, (RenderThread) value);
    }
}
