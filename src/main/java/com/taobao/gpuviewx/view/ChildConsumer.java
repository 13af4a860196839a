/*
 * Callback that attaches each GPUView it receives to the ViewRootHost captured at construction,
 * through GPUViewGroup's static attachToRootViewLocked.
 */
package com.taobao.gpuviewx.view;

import app.media.Callback3;

public class ChildConsumer implements Callback3 {
    private final ViewRootHost childLayout;

    public ChildConsumer(ViewRootHost childLayout) {
        this.childLayout = childLayout;
    }

    @Override
    public void accept(Object child) {
        GPUViewGroup.attachToRootViewLocked(childLayout, (GPUView) child);
    }
}
