/*
 * Yields pipeline nodes from CompositionExporter.createAudioPassthrough via one shared, field-free
 * NodeFactory; a non-null static $ipChange hook answers create in its place.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class NoArgSourceNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    public static final NodeFactory INSTANCE = new NoArgSourceNodeProvider();

    private NoArgSourceNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // Taking a local copy of the volatile field means the null check and the call cannot see
        // different hooks if another thread changes it.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioPassthrough(pipeline);
    }

}
