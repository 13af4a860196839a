package com.taobao.gpuviewx.view;

/**
 * Defers doAddToParent with the parent group captured at construction.
 */
public final class AddToParentRunnable implements Runnable {
    private final GPUView view;
    private final GPUViewGroup parent;

    public AddToParentRunnable(GPUView view, GPUViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void run() {
        view.doAddToParent(parent);
    }
}
