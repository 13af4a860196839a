/*
 * Runnable that reports a MediaPipelineException to a MediaCodecRecorder when run, so the report
 * can be posted as a task.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaPipelineException;

public class PipelineErrorTask implements Runnable {

    private final MediaCodecRecorder pipeline;

    private final MediaPipelineException error;

    public static transient volatile IpChange $ipChange;

    public PipelineErrorTask(MediaCodecRecorder pipeline, MediaPipelineException error) {
        this.pipeline = pipeline;
        this.error = error;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Forwards the stored recorder and error to the static reportPipelineError.
            MediaCodecRecorder.reportPipelineError(pipeline, error);
        }
    }
}
