/*
 * NodeFactory pairing a transcoder with a GlMessageThread; create passes that thread and the
 * NodeContext to the transcoder's createScalerNode and returns the node it builds, letting any
 * Throwable escape.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.opengl.GlMessageThread;

public class RendererNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultMediaTranscoder factory;

    /**
     * Fixed at construction, so every node this factory creates is handed the same
     * GlMessageThread.
     */
    private final GlMessageThread renderer;

    public RendererNodeFactory(DefaultMediaTranscoder defaultMediaTranscoder, GlMessageThread glMessageThread) {
        this.factory = defaultMediaTranscoder;
        this.renderer = glMessageThread;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.factory.createScalerNode(this.renderer, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
