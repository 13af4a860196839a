/*
 * Stateless callback that detaches each received GPUView from its root view, so the one shared
 * INSTANCE can be reused.
 */
package com.taobao.gpuviewx.view;

import app.media.Callback3;

public class DetachViewConsumer implements Callback3 {
    public static final DetachViewConsumer INSTANCE = new DetachViewConsumer();

    @Override
    public void accept(Object layout) {
        ((GPUView) layout).detachFromRootView();
    }
}
