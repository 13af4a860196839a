package com.taobao.gpuviewx.view;

/**
 * Keeps the visibility value fixed at construction and applies it through
 * doSetVisibility.
 */
public final class SetVisibilityRunnable implements Runnable {
    private final GPUView view;
    private final int visibility;

    public SetVisibilityRunnable(GPUView view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.doSetVisibility(visibility);
    }
}
