/*
 * Supplies pipeline nodes from CompositionExporter.createEncoderNode through one shared, stateless
 * NodeFactory; a set $ipChange hook takes over create.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class EncoderNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    /**
     * Callers share this instance; the constructor is private, so no other is made outside this
     * class.
     */
    public static final NodeFactory INSTANCE = new EncoderNodeProvider();

    private EncoderNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's result is cast to MediaNode, so any other type raises ClassCastException.
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createEncoderNode(pipeline);
    }

}
