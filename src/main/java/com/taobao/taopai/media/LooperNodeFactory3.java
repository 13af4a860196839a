/*
 * NodeFactory binding a transcoder, a Looper and an EncoderSession; create hands all three plus
 * the NodeContext to the transcoder's createVideoDecoderNode and returns its node. The session and
 * Looper are fixed at construction, so every node this factory creates receives the same pair.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperNodeFactory3 implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final com.taobao.taopai.media.EncoderSession config;

    private final DefaultMediaTranscoder factory;

    private final Looper looper;

    public LooperNodeFactory3(DefaultMediaTranscoder defaultMediaTranscoder, Looper looper, com.taobao.taopai.media.EncoderSession encoderSession) {
        this.factory = defaultMediaTranscoder;
        this.looper = looper;
        this.config = encoderSession;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        // Exceptions from createVideoDecoderNode are not caught here; create's throws Throwable
        // lets them reach the caller.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.factory.createVideoDecoderNode(this.looper, this.config, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
