package com.taobao.gpuview.view;

/**
 * Defers assigning a view's bounds so it runs through the view's post.
 */
public final class BoundsTask implements Runnable {
    private final BaseView2 view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BoundsTask(BaseView2 view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        view.setBounds(left, top, right, bottom);
    }
}
