package com.taobao.gpuviewx.view;

import app.media.GpuResource;

/**
 * Same captured pair as ViewDataTask, but forwarded to doRequestDetachFromGL.
 */
public class ViewEntryTask implements Runnable {
    private final GPUView view;
    private final GpuResource data;

    public ViewEntryTask(GPUView view, GpuResource data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.doRequestDetachFromGL(data);
    }
}
