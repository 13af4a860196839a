package com.taobao.gpuviewx.view;

/**
 * When run, calls clearViewLocked on the held group.
 */
public final class ClearViewRunnable implements Runnable {
    private final GPUViewGroup group;

    public ClearViewRunnable(GPUViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.clearViewLocked();
    }
}
