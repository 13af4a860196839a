/*
 * Runnable holding a DefaultMediaTranscoder; running it calls notifyCompleted on that transcoder,
 * or hands the call to an installed $ipChange hook instead.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public class InitTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final DefaultMediaTranscoder owner;

    public InitTask(DefaultMediaTranscoder defaultMediaTranscoder) {
        this.owner = defaultMediaTranscoder;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.owner.notifyCompleted();
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
