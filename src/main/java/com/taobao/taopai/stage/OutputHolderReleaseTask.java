/*
 * Holds a manager and a surface holder so that, when run on the GL thread's queue, that holder's
 * output slot is released there.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

public class OutputHolderReleaseTask implements Runnable {
    private final RenderSurfaceManager owner;
    private final SurfaceHolder holder;

    public OutputHolderReleaseTask(RenderSurfaceManager owner, SurfaceHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        RenderSurfaceManager.releaseOutputHolderOnGl(this.owner, this.holder);
    }
}
