/*
 * Callable posted to the first render queue; it has the pool create the primary GL context from
 * the given identity object. Wrapped in a FutureTask, its completion releases the sharing tasks
 * waiting on the other queues.
 */
package com.taobao.taopai.opengl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

public final class InitTask implements Callable {
    public static transient volatile IpChange $ipChange;
    private final GlThreadPool pool;
    private final Object arg;

    public InitTask(GlThreadPool pool, Object arg) {
        this.pool = pool;
        this.arg = arg;
    }

    @Override
    public Object call() throws Exception {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.pool.initContext(this.arg) : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
