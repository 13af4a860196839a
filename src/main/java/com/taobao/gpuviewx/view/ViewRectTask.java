/*
 * Deferred call that, when run, applies the four captured ints to the view as paddings through
 * doSetPaddings.
 */
package com.taobao.gpuviewx.view;

public class ViewRectTask implements Runnable {
    private final GPUView view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ViewRectTask(GPUView view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // Values go in left, top, right, bottom order, the same order the constructor takes them.
        view.doSetPaddings(left, top, right, bottom);
    }
}
