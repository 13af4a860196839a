/*
 * Callback that lays out each received child inside the captured GPUFrameLayout by passing the
 * four edges and the width and height fixed at construction to layoutChild.
 */
package com.taobao.gpuviewx.view;

import app.media.Callback3;

public class FrameLayoutBinder implements Callback3 {
    private final GPUFrameLayout frameLayout;

    /**
     * These values are captured once, so every child given to one binder gets the same bounds;
     * different bounds need a new binder.
     */
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int width;
    private final int height;

    public FrameLayoutBinder(GPUFrameLayout frameLayout, int left, int top, int right, int bottom, int width, int height) {
        this.frameLayout = frameLayout;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }

    /**
     * The argument must be a GPUView; anything else throws ClassCastException before the layout
     * runs.
     */
    @Override
    public void accept(Object view) {
        frameLayout.layoutChild(left, top, right, bottom, width, height, (GPUView) view);
    }
}
