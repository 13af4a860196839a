package com.taobao.gpuviewx.view;

/**
 * Runnable that forwards the group and child view captured at construction to the group's removeViewLocked.
 */
public class GroupViewRemoveTask implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;

    public GroupViewRemoveTask(GPUViewGroup group, GPUView view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        group.removeViewLocked(view);
    }
}
