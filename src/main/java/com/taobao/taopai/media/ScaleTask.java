/*
 * Runnable capturing a transcoder and a float; running it passes that float to the transcoder's
 * postProgress, so the value delivered is the one given at construction, not any later one.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ScaleTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final DefaultMediaTranscoder owner;
    private final float scale;

    public ScaleTask(DefaultMediaTranscoder defaultMediaTranscoder, float f) {
        this.owner = defaultMediaTranscoder;
        this.scale = f;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.owner.postProgress(this.scale);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
