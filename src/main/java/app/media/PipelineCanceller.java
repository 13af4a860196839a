/*
 * Stops the transcoder when the RxJava emitter it is registered on is disposed, which is how
 * cancelling an export halts the running pipeline.
 */
package app.media;

import io.reactivex.functions.Cancellable;

import com.taobao.taopai.media.DefaultMediaTranscoder;

public class PipelineCanceller implements Cancellable
{
    private final DefaultMediaTranscoder recorder;

    public PipelineCanceller(DefaultMediaTranscoder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public void cancel()
    {
        recorder.stop();
    }
}
