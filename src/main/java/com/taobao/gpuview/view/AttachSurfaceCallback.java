/*
 * ViewGroup2.onSurfaceAttached passes this to forEachChild so that every child is given the
 * group's renderer.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;

public final class AttachSurfaceCallback implements Callback2 {
    private final ViewRenderer surface;

    public AttachSurfaceCallback(ViewRenderer surface) {
        this.surface = surface;
    }

    @Override
    public void accept(Object view) {
        ViewGroup2.attachSurfaceTo(surface, (BaseView2) view);
    }
}
