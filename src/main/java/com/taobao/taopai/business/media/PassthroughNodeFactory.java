/*
 * Stateless node factory whose create builds an audio relay node from the given NodeContext
 * through DefaultCompositionExporter.wrapAudioRelayNode; INSTANCE is the shared object, and the
 * class has no instance fields.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class PassthroughNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    public static final PassthroughNodeFactory INSTANCE = new PassthroughNodeFactory();

    @Override
    public MediaNode create(NodeContext context) {
        // A set $ipChange hook receives this factory and the context instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapAudioRelayNode(context);
    }
}
