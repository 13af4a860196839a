/*
 * Wraps a ByteBuffer in a Runnable so that RenderPipeline.postBuffer can queue it, and applyBuffer
 * then runs later on the render thread.
 */
package com.taobao.taopai.opengl;

import java.nio.ByteBuffer;

public final class BufferUploadTask implements Runnable {
    private final RenderPipeline renderer;
    private final ByteBuffer buffer;

    public BufferUploadTask(RenderPipeline renderer, ByteBuffer buffer) {
        this.renderer = renderer;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        this.renderer.applyBuffer(buffer);
    }
}
