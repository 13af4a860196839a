/*
 * Wraps thread 0's context setup as a Callable that hands the queue and its setup argument to
 * GlCommandQueue2.invokeInit.
 */
package com.taobao.taopai.opengl;

import java.util.concurrent.Callable;

public class CreateContextTask implements Callable {

    private final GlCommandQueue2 queue;

    private final Object argument;

    public CreateContextTask(GlCommandQueue2 queue, Object argument) {
        this.queue = queue;
        this.argument = argument;
    }

    @Override
    public Object call() {
        // NOTE: we are on the thread

        return GlCommandQueue2.invokeInit(queue, argument);
    }
}
