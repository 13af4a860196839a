/*
 * Deferred call that passes the captured int, stored as index, to the view's doSetVisibility when
 * run.
 */
package com.taobao.gpuviewx.view;

public class ViewIndexTask implements Runnable {
    private final GPUView view;
    private final int index;

    public ViewIndexTask(GPUView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        view.doSetVisibility(index);
    }
}
