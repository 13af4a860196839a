/*
 * Runnable carrying a timestamp for TextureFrameSource; scheduleTimestamp posts it to the GL
 * context, and run stores the value there for the next published frame.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

public final class FrameTimeTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    private final long timestamp;

    private final TextureFrameSource owner;

    public FrameTimeTask(TextureFrameSource owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
        } else
            this.owner.setTimestamp(this.timestamp);
    }
}
