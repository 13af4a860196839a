package com.taobao.monitor.terminator.ui.h5;

/**
 * A web view's place in its window, in pixels.
 */
public class ViewRect {
    public final int top;
    public final int left;
    public final int width;
    public final int height;

    public ViewRect(int top, int left, int width, int height) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }
}
