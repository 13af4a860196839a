/*
 * Runnable that onUnload posts to the host with the new Surface. When run, it stores the Surface
 * on the queue and sets the host priority to 0.
 */
package com.taobao.taopai.mediafw.impl;

import android.view.Surface;

public class SurfaceAttachTask implements Runnable {

    private final DecoderTextureQueue owner;
    private final Surface surface;

    public SurfaceAttachTask(DecoderTextureQueue owner, Surface surface) {
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public void run() {
        DecoderTextureQueue.attachSurface(this.owner, this.surface);
    }

}
