package com.taobao.gpuview.view;

/**
 * Defers a layout pass so it runs through the view's post: the size and bounds a parent gave.
 */
public final class UploadCallback implements Runnable {
    private final BaseView2 view;
    private final int width;
    private final int height;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public UploadCallback(BaseView2 view, int width, int height, int left, int top, int right, int bottom) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        view.updateLayout(width, height, left, top, right, bottom);
    }
}
