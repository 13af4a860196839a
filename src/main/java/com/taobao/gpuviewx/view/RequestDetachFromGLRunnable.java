package com.taobao.gpuviewx.view;

import app.media.GpuResource;

/**
 * Defers doRequestDetachFromGL for the child captured at construction until the
 * runnable executes.
 */
public final class RequestDetachFromGLRunnable implements Runnable {
    private final GPUView view;
    private final GpuResource child;

    public RequestDetachFromGLRunnable(GPUView view, GpuResource child) {
        this.view = view;
        this.child = child;
    }

    @Override
    public void run() {
        view.doRequestDetachFromGL(child);
    }
}
