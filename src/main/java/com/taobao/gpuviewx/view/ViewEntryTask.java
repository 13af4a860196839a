package com.taobao.gpuviewx.view;

import app.media.GLAttachable;

/**
 * Same captured pair as ViewDataTask, but forwarded to a different accessor.
 */
public class ViewEntryTask implements Runnable {
    private final GPUView view;
    private final GLAttachable data;

    public ViewEntryTask(GPUView view, GLAttachable data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        GPUView.accessor$GPUView$lambda3(view, data);
    }
}
