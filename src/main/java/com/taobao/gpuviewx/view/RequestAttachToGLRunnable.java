package com.taobao.gpuviewx.view;

import app.media.GpuResource;

/**
 * Defers doRequestAttachToGL for the child captured at construction until the
 * runnable executes.
 */
public final class RequestAttachToGLRunnable implements Runnable {
    private final GPUView view;
    private final GpuResource child;

    public RequestAttachToGLRunnable(GPUView view, GpuResource child) {
        this.view = view;
        this.child = child;
    }

    @Override
    public void run() {
        view.doRequestAttachToGL(child);
    }
}
