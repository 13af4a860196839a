/*
 * NodeFactory that captures a transcoder, a Looper and an untyped config object, and on create
 * delegates to the transcoder's createVideoEncoder with those values plus the NodeContext it is
 * given. Any Throwable from that method passes out of create, which declares throws Throwable.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperConfigNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Passed through untyped; its expected type is decided by createVideoEncoder.
     */
    private final Object config;

    private final DefaultMediaTranscoder factory;

    private final Looper looper;

    public LooperConfigNodeFactory(DefaultMediaTranscoder defaultMediaTranscoder, Looper looper, Object obj) {
        this.factory = defaultMediaTranscoder;
        this.looper = looper;
        this.config = obj;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.factory.createVideoEncoder(this.looper, this.config, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
