/*
 * Adapts a FutureTask into a Callable whose call() waits for the task and returns its result. This
 * lets a value computed elsewhere be consumed where a Callable is expected.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class FutureResultCallable implements Callable {
    public static transient volatile IpChange $ipChange;
    private final FutureTask future;

    public FutureResultCallable(FutureTask futureTask) {
        this.future = futureTask;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws InterruptedException, ExecutionException {
        IpChange ipChange = $ipChange;
        // get() blocks the calling thread. It throws ExecutionException if the task failed and
        // InterruptedException if the wait is interrupted; both are declared on call().
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.future.get() : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
