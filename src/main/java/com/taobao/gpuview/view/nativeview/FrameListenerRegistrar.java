/*
 * Runnable that, when run, registers the captured SurfaceFrameProducer as the frame-available
 * listener of its SurfaceTexture; setUpTexture posts it to the render pipeline's thread so that
 * registration happens there.
 */
package com.taobao.gpuview.view.nativeview;

import com.android.alibaba.ip.runtime.IpChange;

public final class FrameListenerRegistrar implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final NativeViewImageMedia.SurfaceFrameProducer producer;

    public FrameListenerRegistrar(NativeViewImageMedia.SurfaceFrameProducer producer) {
        this.producer = producer;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        producer.attachFrameListener();
    }
}
