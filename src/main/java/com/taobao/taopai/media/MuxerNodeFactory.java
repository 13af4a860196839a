/*
 * Creates the muxer node. The constructor stores a looper and a track source configuration, and
 * each create call passes them with the node context to MediaCodecRecorder.createMuxer and returns
 * the result. Anything that call throws propagates to the caller.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

import com.taobao.tixel.api.media.MediaTrackSource;

public final class MuxerNodeFactory implements NodeFactory {
    public static transient volatile IpChange $ipChange;

    public MuxerNodeFactory(Looper looper, MediaTrackSource config) {
        this.looper = looper;
        this.config = config;
    }

    private final Looper looper;

    /**
     * The same track source is passed unchanged to createMuxer on every call.
     */
    private final MediaTrackSource config;

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return MediaCodecRecorder.createMuxer(looper, config, context);
    }

}
