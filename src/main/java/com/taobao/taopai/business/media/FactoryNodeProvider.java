/*
 * Produces pipeline nodes by calling createVideoSurfaceOutput on the CompositionExporter held by
 * this factory, unless the static $ipChange hook is set, in which case the hook's result is
 * returned.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class FactoryNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final CompositionExporter factory;

    public FactoryNodeProvider(CompositionExporter factory) {
        this.factory = factory;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        // Instance call, so a null factory given to the constructor fails here with
        // NullPointerException rather than at construction.
        return factory.createVideoSurfaceOutput(pipeline);
    }

}
