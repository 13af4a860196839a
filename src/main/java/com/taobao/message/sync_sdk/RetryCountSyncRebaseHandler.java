/*
 * Wraps a rebase handler so the wrapped handler runs for at most three calls. Each call bumps a
 * counter that is never reset. After the limit, callers get an INIT_FAILED callback instead.
 */
package com.taobao.message.sync_sdk;

import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;

import java.util.concurrent.atomic.AtomicInteger;

public class RetryCountSyncRebaseHandler implements SyncRebaseHandler{

    private SyncRebaseHandler syncRebaseHandler;

    private AtomicInteger count = new AtomicInteger(0);

    private static final int RETRY_COUNT = 3;

    public RetryCountSyncRebaseHandler(SyncRebaseHandler syncRebaseHandler){
        this.syncRebaseHandler = syncRebaseHandler;
    }

    @Override
    public void rebase(InitLifeCallback callback) {
        // getAndIncrement returns the old value, so calls one to three see 0, 1 and 2 and go
        // ahead, while the fourth sees 3 and fails.
        if (count.getAndIncrement() >= RETRY_COUNT){
            if (callback != null ){
                callback.callback(IModuleInitAdapter.class,"INIT_FAILED",null);
            }
            return;
        }
        syncRebaseHandler.rebase(callback);
    }
}
