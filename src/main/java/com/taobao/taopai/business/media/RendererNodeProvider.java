/*
 * Yields pipeline nodes from CompositionExporter.createAudioSource via one shared NodeFactory
 * holding no state; create returns the static $ipChange hook's result instead whenever that field
 * is set.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class RendererNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    public static final NodeFactory INSTANCE = new RendererNodeProvider();

    private RendererNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        // Reached only when no hook is set; the pipeline context is passed straight through and
        // the result returned unchanged.
        return CompositionExporter.createAudioSource(pipeline);
    }

}
