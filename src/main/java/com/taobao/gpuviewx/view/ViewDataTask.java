package com.taobao.gpuviewx.view;

import app.media.GLAttachable;

/**
 * Runnable passing the GLAttachable captured at construction to the view's accessor.
 */
public class ViewDataTask implements Runnable {
    private final GPUView view;
    private final GLAttachable data;

    public ViewDataTask(GPUView view, GLAttachable data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        GPUView.accessor$GPUView$lambda2(view, data);
    }
}
