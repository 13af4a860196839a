package com.taobao.gpuviewx.view;

import app.media.Callback3;

/**
 * Holds no group instance; only the id is captured and passed to the group's static onVisibilityChangedLocked.
 */
public class ViewIdConsumer implements Callback3 {
    private final int id;

    public ViewIdConsumer(int id) {
        this.id = id;
    }

    @Override
    public void accept(Object view) {
        GPUViewGroup.onVisibilityChangedLocked(id, (GPUView) view);
    }
}
