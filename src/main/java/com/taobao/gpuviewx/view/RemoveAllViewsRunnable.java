package com.taobao.gpuviewx.view;

/**
 * When run, calls removeAllViewsLocked on the held group.
 */
public final class RemoveAllViewsRunnable implements Runnable {
    private final GPUViewGroup group;

    public RemoveAllViewsRunnable(GPUViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.removeAllViewsLocked();
    }
}
