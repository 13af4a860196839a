/*
 * Runnable that carries a MediaPipelineException and the DefaultMediaTranscoder it belongs to;
 * running it reports that error to the transcoder through notifyError.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaPipelineException;

public class ErrorTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final MediaPipelineException error;
    private final DefaultMediaTranscoder owner;

    public ErrorTask(DefaultMediaTranscoder defaultMediaTranscoder, MediaPipelineException mediaPipelineException) {
        this.owner = defaultMediaTranscoder;
        this.error = mediaPipelineException;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        // The normal body runs only when no hook object is installed in $ipChange; otherwise the
        // call and its receiver are forwarded to ipc$dispatch instead.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.owner.notifyError(this.error);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
