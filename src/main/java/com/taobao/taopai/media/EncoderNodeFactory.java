/*
 * Adapts a looper and an EncoderSession to the NodeFactory interface. create() hands both, plus
 * the node context, to MediaCodecRecorder.createVideoEncoder when the pipeline asks for a node.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

/**
 * @see MediaCodecRecorder#createEncoderNode(Looper, EncoderSession, NodeContext)
 */
public class EncoderNodeFactory implements NodeFactory {

    private final Looper looper;

    private final EncoderSession encoderSession;

    public static transient volatile IpChange $ipChange;

    public EncoderNodeFactory(Looper looper, EncoderSession encoderSession) {
        this.looper = looper;
        this.encoderSession = encoderSession;
    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        IpChange ipChange = $ipChange;
        // Nothing is cached, so each call builds a new node around the same session.
        return  (MediaNode) ((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context}) :
                MediaCodecRecorder.createVideoEncoder(looper, encoderSession, context));
    }
}
