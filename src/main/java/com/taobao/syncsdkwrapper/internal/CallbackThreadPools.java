/*
 * Runs task callbacks for a SyncSDKBizMgrWrapper on one background thread, through a single lazily
 * created shared instance. Callers get the instance with getInstance, register the wrapper with
 * init, then call postTask. Each posted task id reaches the wrapper's onRunTask on the pool
 * thread, one task at a time in submission order. Until init stores a non-null wrapper, postTask
 * queues nothing and returns false.
 */
package com.taobao.syncsdkwrapper.internal;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.syncsdkwrapper.SyncSDKBizMgrWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */

@Keep
public class CallbackThreadPools {
    /**
     * When set, each method here forwards its call and arguments to this object by a signature
     * string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static CallbackThreadPools mInstance;
    private SyncSDKBizMgrWrapper mSDKWrapper;
    private ExecutorService pools = Executors.newFixedThreadPool(1);

    public static CallbackThreadPools getInstance()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CallbackThreadPools)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/syncsdkwrapper/internal/CallbackThreadPools;", new Object[0]);
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null)
        {
            synchronized(CallbackThreadPools.class)
            {
                if (mInstance == null)
                    mInstance = new CallbackThreadPools();
            }
        }
        return mInstance;
    }

    private CallbackThreadPools()
    {
    }

    public void init(SyncSDKBizMgrWrapper sdkWrapper)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("init.(Lcom/taobao/syncsdkwrapper/SyncSDKBizMgrWrapper;)V", new Object[] { this, sdkWrapper });
            return;
        }
        mSDKWrapper = sdkWrapper;
    }

    public boolean postTask(final long taskId)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("postTask.(J)Z", new Object[] { this, Long.valueOf(taskId) })).booleanValue();
        }
        if (mSDKWrapper != null)
        {
            run(new Runnable()
            {
                public static transient volatile IpChange $ipChange;

                public void run()
                {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null)
                    {
                        ipChange.ipc$dispatch("run.()V", new Object[] { this });
                        return;
                    }
                    // The wrapper is read when the task runs, not when it was posted, so a later
                    // init call changes which wrapper handles tasks already queued.
                    mSDKWrapper.onRunTask(taskId);
                }
            });
            return true;
        }
        return false;
    }

    private void run(Runnable runnable)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            ipChange.ipc$dispatch("run.(Ljava/lang/Runnable;)V", new Object[] { this, runnable });
            return;
        }
        pools.execute(runnable);
    }
}
