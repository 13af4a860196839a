/*
 * Yields pipeline nodes from CompositionExporter.createAudioSink via one shared NodeFactory
 * holding no state; a set static $ipChange hook answers create in its place.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class SinkNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    public static final NodeFactory INSTANCE = new SinkNodeProvider();

    private SinkNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook gets this factory and the pipeline as an argument array, and its result is
            // cast to MediaNode.
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioSink(pipeline);
    }

}
