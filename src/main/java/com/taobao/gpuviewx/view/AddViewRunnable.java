package com.taobao.gpuviewx.view;

/**
 * Captures the view, layout params and insertion index, and passes all three unchanged to
 * addViewLocked when run.
 */
public final class AddViewRunnable implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;
    private final GPUViewGroup.LayoutParams params;
    private final int index;

    public AddViewRunnable(GPUViewGroup group, GPUView view, GPUViewGroup.LayoutParams params, int index) {
        this.group = group;
        this.view = view;
        this.params = params;
        this.index = index;
    }

    @Override
    public void run() {
        group.addViewLocked(view, params, index);
    }
}
