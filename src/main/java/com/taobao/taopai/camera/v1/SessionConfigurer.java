/*
 * Wraps a CameraDevice2.setPreviewSizes call on the given session and target list in a Runnable,
 * so it can be posted to a Handler or run on another thread. The raw List is passed through
 * unchanged.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SessionConfigurer implements Runnable
{
    public static transient volatile IpChange $ipChange;
    private final CameraDevice2 session;
    private final List targets;

    public SessionConfigurer(CameraDevice2 session, List targets) {
        this.session = session;
        this.targets = targets;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        CameraDevice2.setPreviewSizes(this.session, this.targets);
    }
}
