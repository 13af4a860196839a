/*
 * Adapts a looper and a MediaTrackSource to NodeFactory; create() delegates to
 * MediaCodecRecorder.createMuxer with the node context.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.tixel.api.media.MediaTrackSource;

public class LooperNodeFactory implements NodeFactory {

    private final Looper looper;

    private final MediaTrackSource mediaTrackSource;

    public static transient volatile IpChange $ipChange;

    public LooperNodeFactory(Looper looper, MediaTrackSource mediaTrackSource) {
        this.looper = looper;
        this.mediaTrackSource = mediaTrackSource;
    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        // Each call forwards the same looper and track source to MediaCodecRecorder.createMuxer;
        // nothing is cached here.
        IpChange ipChange = $ipChange;
        return (MediaNode) ((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context}) :
                MediaCodecRecorder.createMuxer(looper, mediaTrackSource, context));
    }
}
