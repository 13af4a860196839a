package com.taobao.taopai.opengl;

import java.io.Closeable;

/**
 * Sync marker inserted on the GL thread it was created for; waitOn makes another thread's context
 * wait for it, and close releases it.
 */
public abstract class GlFence implements Closeable {
    public final GlMessageThread thread;

    public GlFence(GlMessageThread thread) {
        this.thread = thread;
    }

    public abstract void waitOn(GlMessageThread thread);

    @Override
    public abstract void close();
}
