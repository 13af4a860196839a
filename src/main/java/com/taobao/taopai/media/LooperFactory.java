/*
 * NodeFactory that remembers a transcoder and a Looper and, when asked to create a node, returns
 * whatever the transcoder's createDemuxerNode builds for that Looper and NodeContext.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final DefaultMediaTranscoder factory;

    private final Looper looper;

    public LooperFactory(DefaultMediaTranscoder defaultMediaTranscoder, Looper looper) {
        this.factory = defaultMediaTranscoder;
        this.looper = looper;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        // Nothing is cached here; every create call goes to createDemuxerNode again with the same
        // Looper.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.factory.createDemuxerNode(this.looper, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
