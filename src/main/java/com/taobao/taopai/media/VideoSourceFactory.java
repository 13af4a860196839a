/*
 * Produces the video source node by calling createVideoSource on the recorder stored at
 * construction, not through a static MediaCodecRecorder method, so each node comes from that
 * recorder instance.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class VideoSourceFactory implements NodeFactory {
    public static transient volatile IpChange $ipChange;

    public VideoSourceFactory(MediaCodecRecorder recorder) {
        this.recorder = recorder;
    }

    private final MediaCodecRecorder recorder;

    @Override
    public MediaNode create(PipelineContext context) throws Throwable {
        // A local copy of the volatile field keeps the check and the dispatch consistent if the
        // field changes concurrently.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return recorder.createVideoSource(context);
    }

}
