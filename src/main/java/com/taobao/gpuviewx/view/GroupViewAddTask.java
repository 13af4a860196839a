/*
 * Deferred call that, when run, moves the captured view to the front of the captured group through
 * bringToFrontLocked.
 */
package com.taobao.gpuviewx.view;

public class GroupViewAddTask implements Runnable {
    private final GPUViewGroup group;
    private final GPUView view;

    public GroupViewAddTask(GPUViewGroup group, GPUView view) {
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        group.bringToFrontLocked(view);
    }
}
