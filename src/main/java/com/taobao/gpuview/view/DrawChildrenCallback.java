/*
 * drawChildren creates one of these per draw, so forEachChild can hand each child, in list order,
 * to drawChild.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;
import app.core.TransformCanvas;

public final class DrawChildrenCallback implements Callback2 {
    private final ViewGroup2 parent;
    private final TransformCanvas canvas;

    public DrawChildrenCallback(ViewGroup2 parent, TransformCanvas canvas) {
        this.parent = parent;
        this.canvas = canvas;
    }

    @Override
    public void accept(Object view) {
        parent.drawChild(canvas, (BaseView2) view);
    }
}
