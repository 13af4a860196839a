/*
 * Callback that detaches each received GPUView and removes it from the captured group through
 * detachAndRemoveLocked.
 */
package com.taobao.gpuviewx.view;

import app.media.Callback3;

public class GroupViewConsumer implements Callback3 {
    private final GPUViewGroup group;

    public GroupViewConsumer(GPUViewGroup group) {
        this.group = group;
    }

    @Override
    public void accept(Object view) {
        group.detachAndRemoveLocked((GPUView) view);
    }
}
