/*
 * Runnable that calls the static MediaCodecRecorder.startEncoder on the recorder it was built
 * with, so encoder start-up can be scheduled as a task.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class StartCompleteTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public StartCompleteTask(MediaCodecRecorder recorder) {
        this.recorder = recorder;

    }

    private final MediaCodecRecorder recorder;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        MediaCodecRecorder.startEncoder(recorder);
    }

}
