/*
 * Deferred call that empties the captured group through removeAllViewsLocked when run.
 */
package com.taobao.gpuviewx.view;

public class GroupRefreshTask implements Runnable {
    private final GPUViewGroup group;

    public GroupRefreshTask(GPUViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.removeAllViewsLocked();
    }
}
