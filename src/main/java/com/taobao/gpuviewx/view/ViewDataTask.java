package com.taobao.gpuviewx.view;

import app.media.GpuResource;

/**
 * Runnable passing the GpuResource captured at construction to the view's doRequestAttachToGL.
 */
public class ViewDataTask implements Runnable {
    private final GPUView view;
    private final GpuResource data;

    public ViewDataTask(GPUView view, GpuResource data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.doRequestAttachToGL(data);
    }
}
