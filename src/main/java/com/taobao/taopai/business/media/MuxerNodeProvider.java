/*
 * Yields pipeline nodes from CompositionExporter.createMuxerNode through a single shared
 * NodeFactory with no fields of its own; when the static $ipChange hook is set, create returns its
 * result instead.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class MuxerNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    /**
     * Use this shared instance; the private constructor blocks creating others from outside the
     * class.
     */
    public static final NodeFactory INSTANCE = new MuxerNodeProvider();

    private MuxerNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createMuxerNode(pipeline);
    }

}
