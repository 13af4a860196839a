/*
 * Produces pipeline nodes by calling createMuxer on a CompositionExporter instance, passing the
 * Looper fixed at construction along with each pipeline context; a set $ipChange hook replaces
 * that call.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class FactoryLooperNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final CompositionExporter factory;
    private final Looper looper;

    public FactoryLooperNodeProvider(CompositionExporter factory, Looper looper) {
        this.factory = factory;
        this.looper = looper;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        // A null factory passed to the constructor surfaces here as NullPointerException, not
        // earlier.
        return factory.createMuxer(looper, pipeline);
    }

}
