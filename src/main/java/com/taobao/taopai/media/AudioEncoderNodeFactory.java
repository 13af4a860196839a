/*
 * Builds the audio encoder node of a recording pipeline. The constructor captures a looper and an
 * encoder session, and create passes both, with the supplied node context, to
 * MediaCodecRecorder.createAudioEncoder and returns the node it builds.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class AudioEncoderNodeFactory implements NodeFactory {
    /**
     * When this is non-null, create forwards its call here instead of running its own body, and
     * returns the dispatched result.
     */
    public static transient volatile IpChange $ipChange;

    public AudioEncoderNodeFactory(Looper looper, EncoderSession format) {
        this.looper = looper;
        this.encoder = format;

    }

    private final EncoderSession encoder;

    private final Looper looper;

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return MediaCodecRecorder.createAudioEncoder(looper, encoder, context);
    }

}
