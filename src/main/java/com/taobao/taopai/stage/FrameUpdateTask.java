/*
 * Runnable posted by SurfaceTextureHost when a frame callback arrives off the GL thread; run calls
 * onFrameTick so the frame is processed on the GL context's thread.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

public final class FrameUpdateTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final SurfaceTextureHost host;

    public FrameUpdateTask(SurfaceTextureHost alook) {
        this.host = alook;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
        } else
            this.host.onFrameTick();
    }
}
