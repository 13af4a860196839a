/*
 * SurfaceOutput.setHolder posts this task when it replaces a holder. When run, it calls
 * detachHolder for the old holder on the render queue. The surface is released only if that holder
 * is still the active one; otherwise the call just logs.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public final class DetachHolderTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final SurfaceHolder holder;
    private final SurfaceOutput owner;

    public DetachHolderTask(SurfaceOutput surfaceOutput, SurfaceHolder surfaceHolder) {
        this.owner = surfaceOutput;
        this.holder = surfaceHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.owner.detachHolder(this.holder);
        }
    }
}
