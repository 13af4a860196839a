package com.taobao.gpuviewx.view;

/**
 * Defers removeViewLocked on the held group for the captured view.
 */
public final class RemoveViewRunnable implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;

    public RemoveViewRunnable(GPUViewGroup group, GPUView view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        group.removeViewLocked(view);
    }
}
