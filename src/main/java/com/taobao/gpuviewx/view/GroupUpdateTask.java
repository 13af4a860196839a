package com.taobao.gpuviewx.view;

/**
 * Same capture as GroupRefreshTask, but runs the group's clearViewLocked.
 */
public class GroupUpdateTask implements Runnable {
    private final GPUViewGroup group;

    public GroupUpdateTask(GPUViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.clearViewLocked();
    }
}
