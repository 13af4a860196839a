/*
 * Deferred call that, when run, passes the parent group captured at construction to the captured
 * view's doAddToParent.
 */
package com.taobao.gpuviewx.view;

public class ViewGroupAddTask implements Runnable {
    private final GPUView view;
    private final GPUViewGroup parent;

    public ViewGroupAddTask(GPUView view, GPUViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void run() {
        view.doAddToParent(parent);
    }
}
