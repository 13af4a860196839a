package com.taobao.gpuviewx.view;

/**
 * Keeps the clickable flag fixed at construction and applies it through
 * doSetClickable.
 */
public final class SetClickableRunnable implements Runnable {
    private final GPUView view;
    private final boolean clickable;

    public SetClickableRunnable(GPUView view, boolean clickable) {
        this.view = view;
        this.clickable = clickable;
    }

    @Override
    public void run() {
        view.doSetClickable(clickable);
    }
}
