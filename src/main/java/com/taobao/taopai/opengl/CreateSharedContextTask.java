/*
 * A Callable for each additional handler thread that calls GlCommandQueue2.invokeCollect, which
 * waits on thread 0's FutureTask and then prepares this thread's context from its result.
 */
package com.taobao.taopai.opengl;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class CreateSharedContextTask implements Callable {

    private final GlCommandQueue2 queue;

    private final GlMessageThread handler;

    private final FutureTask task;

    public CreateSharedContextTask(GlCommandQueue2 queue, GlMessageThread handler, FutureTask task) {
        this.queue = queue;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public Object call() {
        // NOTE: we are on the thread

        return GlCommandQueue2.invokeCollect(queue, handler, task);
    }
}
