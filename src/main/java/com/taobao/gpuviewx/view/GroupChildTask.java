/*
 * Deferred add: run() inserts the captured view into the captured group through addViewLocked,
 * using the layout params and index fixed at construction.
 */
package com.taobao.gpuviewx.view;

public class GroupChildTask implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;
    private final GPUViewGroup.LayoutParams childLayout;
    /**
     * Passed unchanged as the insert position to addViewLocked.
     */
    private final int index;

    public GroupChildTask(GPUViewGroup group, GPUView view, GPUViewGroup.LayoutParams childLayout, int index) {
        this.group = group;
        this.view = view;
        this.childLayout = childLayout;
        this.index = index;
    }

    @Override
    public void run() {
        group.addViewLocked(view, childLayout, index);
    }
}
