/*
 * Runnable that, when run, calls awaitWorkerExit on the DefaultMediaTranscoder it was built with;
 * the run lasts as long as that call does.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ReleaseTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final DefaultMediaTranscoder owner;

    public ReleaseTask(DefaultMediaTranscoder defaultMediaTranscoder) {
        this.owner = defaultMediaTranscoder;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.owner.awaitWorkerExit();
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
