/*
 * Deferred call that passes the captured boolean, held in the field named visible, to the view's
 * doSetClickable.
 */
package com.taobao.gpuviewx.view;

public class ViewFlagTask implements Runnable {
    private final GPUView view;
    private final boolean visible;

    public ViewFlagTask(GPUView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        view.doSetClickable(visible);
    }
}
