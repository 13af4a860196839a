/*
 * Holds a MediaCodecNode and a Surface from construction, and hands that surface to that node only
 * when run() is later invoked.
 */
package com.taobao.taopai.mediafw.impl;

import android.view.Surface;

/**
 * surface 设置
 */
public final class SurfaceAssignTask implements Runnable {

    private final MediaCodecNode node;
    private final Surface surface;

    public SurfaceAssignTask(MediaCodecNode node, Surface surface) {
        this.node = node;
        this.surface = surface;
    }

    public void run() {
        MediaCodecNode.applySurfaceTo(this.node, this.surface);
    }

}
