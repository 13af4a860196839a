/*
 * Runnable that calls notifyFrameReady on its owner node on whichever thread runs it.
 */
package com.taobao.taopai.mediafw.impl;

public final class FrameAvailableTask implements Runnable
{
    private final SurfaceTextureQueueNode owner;

    public FrameAvailableTask(SurfaceTextureQueueNode owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyFrameReady();
    }
}
