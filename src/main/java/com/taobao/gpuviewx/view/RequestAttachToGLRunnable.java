package com.taobao.gpuviewx.view;

import app.core.Releasable2;

/**
 * Defers _lambda$requestAttachToGL$11$GPUView for the child captured at construction until the
 * runnable executes.
 */
public final class RequestAttachToGLRunnable implements Runnable {
    private final GPUView view;
    private final Releasable2 child;

    public RequestAttachToGLRunnable(GPUView view, Releasable2 child) {
        this.view = view;
        this.child = child;
    }

    @Override
    public void run() {
        view._lambda$requestAttachToGL$11$GPUView(child);
    }
}
