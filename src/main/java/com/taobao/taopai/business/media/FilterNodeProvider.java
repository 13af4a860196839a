/*
 * Hands each pipeline context to CompositionExporter.createAudioDecoderOutput via a single shared
 * stateless NodeFactory, with the static $ipChange hook taking precedence when non-null.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class FilterNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    public static final NodeFactory INSTANCE = new FilterNodeProvider();

    private FilterNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // Copying the volatile field to a local keeps the check and the call on one value even if
        // another thread changes it meanwhile.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioDecoderOutput(pipeline);
    }

}
