package com.taobao.gpuviewx.view;

/**
 * Captures four padding values and passes them in the same left, top, right, bottom order to
 * doSetPaddings.
 */
public final class SetPaddingsRunnable implements Runnable {
    private final GPUView view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SetPaddingsRunnable(GPUView view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        view.doSetPaddings(left, top, right, bottom);
    }
}
