/*
 * Runnable that captures a surface holder and, when run, passes it to
 * SurfaceOutput.onHolderDestroyed on whichever thread runs the task.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public final class SurfaceDetachTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final SurfaceOutput renderer;

    private final SurfaceHolder holder;

    public SurfaceDetachTask(SurfaceOutput renderer, SurfaceHolder holder) {
        this.renderer = renderer;
        this.holder = holder;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
        } else
            renderer.onHolderDestroyed(holder);
    }
}
