package com.taobao.taopai.opengl;

/**
 * Posted after any tasks already queued on the handler, so the context is released on its own
 * thread once they have run.
 */
public class ReleaseHandlerTask implements Runnable {

    private final GlCommandQueue2 queue;

    private final GlMessageThread handler;

    public ReleaseHandlerTask(GlCommandQueue2 queue, GlMessageThread handler) {
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public void run() {
        // NOTE: we are on the thread
        // we must ensure the thread and context are the same of when one resource is bound to

        GlCommandQueue2.invokeRelease(queue, handler);
    }
}
