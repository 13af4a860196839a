/*
 * Runnable that calls recorder.reset on the recorder given at construction, so a stop can be
 * deferred to whichever thread runs the task.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class StopNotifyTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public StopNotifyTask(MediaCodecRecorder recorder) {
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

        recorder.reset();
    }

}
