/*
 * SurfaceOutput.surfaceCreated posts this task to the render queue. When it runs, it calls
 * attachSurface, which acquires a render output for the holder. That work therefore happens on the
 * queue, not in the SurfaceHolder callback.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public final class CreateSurfaceTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final SurfaceHolder holder;
    private final SurfaceOutput owner;

    public CreateSurfaceTask(SurfaceOutput surfaceOutput, SurfaceHolder surfaceHolder) {
        this.owner = surfaceOutput;
        this.holder = surfaceHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.owner.attachSurface(this.holder);
        }
    }
}
