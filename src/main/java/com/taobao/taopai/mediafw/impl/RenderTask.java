/*
 * Carries one frame's texture reference, GL fence and timestamp onto the render thread, where run
 * hands them to TextureVideoSource.runRender so the fence can order the draw after the producing
 * thread's GL work.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.opengl.GlFence;
import com.taobao.taopai.ref.RefCounted;

public class RenderTask implements Runnable {
    private final RefCounted frameRef;
    private final GlFence glFrame;
    private final long timestamp;
    private final TextureVideoSource source;

    public RenderTask(TextureVideoSource source, RefCounted frameRef, GlFence fence, long timestamp) {
        this.source = source;
        this.frameRef = frameRef;
        this.glFrame = fence;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        TextureVideoSource.runRender(this.source, this.frameRef, this.glFrame, this.timestamp);
    }
}
