/*
 * Holds a manager and a surface holder so that, when run on the GL thread's queue, the holder's
 * main-slot output is released there.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

public class MainHolderReleaseTask implements Runnable {
    private final RenderSurfaceManager owner;
    private final SurfaceHolder holder;

    public MainHolderReleaseTask(RenderSurfaceManager owner, SurfaceHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        RenderSurfaceManager.releaseMainHolderOnGl(this.owner, this.holder);
    }
}
