package com.taobao.gpuviewx.view;

/**
 * Same fields as ViewRectTask but routed to doSetBounds, so swapping the two classes
 * changes which code runs.
 */
public class ViewBoundsTask implements Runnable {
    private final GPUView view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ViewBoundsTask(GPUView view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        view.doSetBounds(left, top, right, bottom);
    }
}
