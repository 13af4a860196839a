/*
 * NodeFactory that keeps a transcoder and a Looper and builds each requested node by calling the
 * transcoder's createMuxerNode with that Looper and the supplied NodeContext.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperSourceFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultMediaTranscoder factory;

    /**
     * Fixed at construction and passed to every createMuxerNode call.
     */
    private final Looper looper;

    public LooperSourceFactory(DefaultMediaTranscoder defaultMediaTranscoder, Looper looper) {
        this.factory = defaultMediaTranscoder;
        this.looper = looper;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        // No state changes here; failures from createMuxerNode propagate through create's throws
        // Throwable.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.factory.createMuxerNode(this.looper, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
