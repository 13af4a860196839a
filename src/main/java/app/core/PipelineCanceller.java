/*
 * Wraps a MediaTranscoder so that an RxJava emitter's cancellation pauses it;
 * ClipRenderer.doRender registers it through setCancellable before starting the pipeline.
 */
package app.core;

import com.taobao.taopai.media.MediaTranscoder;

/**
 * Stops the pipeline when the emitter is cancelled.
 */
public final class PipelineCanceller implements fdx {
    private final MediaTranscoder pipeline;

    private PipelineCanceller(MediaTranscoder pipeline) {

        this.pipeline = pipeline;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static fdx createCanceller(MediaTranscoder pipeline) {
        return new PipelineCanceller(pipeline);
    }

    @Override
    public void cancel() {
        this.pipeline.pause();
    }
}
