/*
 * Produces the audio source node from a media session held since construction. create passes that
 * session and the pipeline context to MediaCodecRecorder.createAudioSource, so every node from one
 * factory is built from the same session.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.PipelineContext;

public final class AudioSourceFactory implements NodeFactory {
    public static transient volatile IpChange $ipChange;

    public AudioSourceFactory(MediaSession audioSource) {
        this.source = audioSource;
    }

    private final MediaSession source;

    @Override
    public MediaNode create(PipelineContext context) throws Throwable {
        // The volatile field is read once, so the null check and the dispatch use the same value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return MediaCodecRecorder.createAudioSource(source, context);
    }

}
