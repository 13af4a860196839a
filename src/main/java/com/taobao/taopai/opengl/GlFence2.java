package com.taobao.taopai.opengl;

import android.opengl.GLES30;

import app.media.LogFacade;

/**
 * GlFence2 using GLES 3.0 sync objects
 *
 */
public class GlFence2 extends GlFence
{
    private long fence;

    public GlFence2(GlMessageThread thread)
    {
        super(thread);
        // Inserted into the command stream of the context current on the constructing thread,
        // which must be a GLES 3.0 context.
        fence = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, /*flags*/0);
    }

    /**
     * Make the GL server wait on the fence without blocking the caller
     */
    @Override
    public void waitOn(GlMessageThread thread)
    {
        // An invalid sync is only logged; the wait is still issued.
        if (!GLES30.glIsSync(fence)) {
            LogFacade.error("GL", "invalid sync: %d", fence);
        }
        GLES30.glWaitSync(fence, /*flags*/0, GLES30.GL_TIMEOUT_IGNORED);
    }

    @Override
    public synchronized void close()
    {
        if (0 != fence) {
            GLES30.glDeleteSync(fence);
            // Zeroed so that a repeated close does nothing.
            fence = 0;
        }
    }
}
