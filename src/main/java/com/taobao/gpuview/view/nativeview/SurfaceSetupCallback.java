/*
 * Task callback that SurfaceFrameProducer queues on the pipeline owner. It holds the producer's
 * size, pipeline and view so that, when update is called, it can run the producer's texture setup
 * with those values.
 */
package com.taobao.gpuview.view.nativeview;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ExternalTexture;
import app.core.Listener2;
import app.core.RenderThread;

public final class SurfaceSetupCallback implements Listener2 {
    public static transient volatile IpChange $ipChange;
    private final NativeViewImageMedia.SurfaceFrameProducer producer;
    private final int width;
    private final int height;
    private final RenderThread pipeline;
    private final NativeView view;

    public SurfaceSetupCallback(NativeViewImageMedia.SurfaceFrameProducer producer, int width, int height, RenderThread pipeline, NativeView view) {
        this.producer = producer;
        this.width = width;
        this.height = height;
        this.pipeline = pipeline;
        this.view = view;
    }

    @Override
    public void update(Object input, Mode mode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/Object;Ltb/cgt$a;)V", new Object[]{this, input, mode});
            return;
        }
        // The input is cast to ExternalTexture[], so any other input type throws
        // ClassCastException before setup runs; setUpTexture then blocks this thread for up to a
        // second waiting for the first frame.
        producer.setUpTexture(width, height, pipeline, view, (ExternalTexture[]) input, mode);
    }
}
