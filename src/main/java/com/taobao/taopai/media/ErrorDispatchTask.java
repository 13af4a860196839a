/*
 * Carries a pipeline exception to the recorder as a Runnable, so the error can be handed to a
 * handler or executor and reported on whichever thread runs it. run passes the stored exception to
 * recorder.reportError.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaPipelineException;

public final class ErrorDispatchTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public ErrorDispatchTask(MediaCodecRecorder recorder, MediaPipelineException ex) {
        this.recorder = recorder;
        this.error = ex;

    }

    private final MediaCodecRecorder recorder;

    private final MediaPipelineException error;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        recorder.reportError(error);
    }

}
