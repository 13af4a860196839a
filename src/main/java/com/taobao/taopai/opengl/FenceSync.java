/*
 * Wraps a GLES 3.0 fence inserted into the GL command stream when the object is built, so another
 * render queue can make its later GPU commands wait for that point; close deletes the fence once.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES30;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.LogUtils2;

public class FenceSync extends GlSync {
    public static transient volatile IpChange $ipChange;
    private long fence;

    public FenceSync(RenderQueue thread) {
        super(thread);
        // Needs a current GL context on the calling thread; the fence signals when every command
        // issued before it has completed.
        this.fence = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
    }

    @Override
    public void waitFor(RenderQueue thread) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (!GLES30.glIsSync(this.fence)) {
                LogUtils2.logError("GL", "invalid sync: %d", Long.valueOf(this.fence));
            }

            // Server-side wait: this returns at once and only holds back later GL commands on the
            // calling context; flags must be 0 and the timeout GL_TIMEOUT_IGNORED.
            GLES30.glWaitSync(this.fence, 0, GLES30.GL_TIMEOUT_IGNORED);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/opengl/d;)V", new Object[]{this, thread});
        }
    }

    @Override
    public synchronized void close() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Zero marks an already deleted fence, so a second close does nothing.
            if (0L != this.fence) {
                GLES30.glDeleteSync(this.fence);
                this.fence = 0L;
            }
        } else {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
        }
    }
}
