/*
 * Builds the video encoder node. The constructor stores a looper and an encoder session, and
 * create passes both, with the node context, to MediaCodecRecorder.createVideoEncoder and returns
 * that node.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class VideoEncoderNodeFactory implements NodeFactory {
    public static transient volatile IpChange $ipChange;

    public VideoEncoderNodeFactory(Looper looper, EncoderSession format) {
        this.looper = looper;
        this.encoder = format;

    }

    private final Looper looper;

    private final EncoderSession encoder;

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With an IpChange installed, the node comes from the dispatch result, cast to
            // MediaNode, instead of from createVideoEncoder.
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return MediaCodecRecorder.createVideoEncoder(looper, encoder, context);
    }

}
