package com.taobao.gpuviewx.view;

/**
 * Defers bringToFrontLocked on the held group for the captured view.
 */
public final class BringToFrontRunnable implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;

    public BringToFrontRunnable(GPUViewGroup group, GPUView view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        group.bringToFrontLocked(view);
    }
}
