/*
 * Runnable that captures a surface holder and its new size and, when run, passes them to
 * SurfaceOutput.onSurfaceResized on whichever thread runs the task.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public final class SurfaceChangeTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final SurfaceOutput renderer;

    private final SurfaceHolder holder;

    /**
     * Width and height are fixed at construction, so the task reports the size as it was when it
     * was created.
     */
    private final int width;

    private final int height;

    public SurfaceChangeTask(SurfaceOutput renderer, SurfaceHolder holder,
            int width, int height) {
        this.renderer = renderer;
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
        } else
            renderer.onSurfaceResized(holder, width, height);
    }
}
