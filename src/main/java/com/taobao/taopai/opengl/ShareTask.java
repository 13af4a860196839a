/*
 * Callable run on each queue after the first: it has the pool wait for the first queue's init
 * future and then create this worker's context in its slot. The future's result is passed on as
 * the identity, so the order across threads comes from the future alone.
 */
package com.taobao.taopai.opengl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ShareTask implements Callable {
    public static transient volatile IpChange $ipChange;
    private final GlThreadPool pool;
    private final RenderQueue worker;
    private final FutureTask<Object> task;

    public ShareTask(GlThreadPool pool, RenderQueue worker, FutureTask<Object> task) {
        this.pool = pool;
        this.worker = worker;
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.pool.awaitInit(this.worker, this.task) : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
