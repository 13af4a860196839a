/*
 * Adapts an MTOP remote listener so that its success, error and system-error callbacks are passed
 * on through a data scheduler instead of being handled where they arrive. Each public callback
 * wraps a call to the matching abstract ...In method in a runnable. Subclasses therefore put their
 * handling in onSuccessIn, onErrorIn and onSystemErrorIn and receive the original arguments
 * unchanged.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener;

import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class RemoteBaseListenerAsync implements IRemoteBaseListener {

    @Override
    public void onSystemError(final int i, final MtopResponse mtopResponse, final Object o) {
        // The parameters are final so the anonymous runnable can capture them.
        runInBackground(new BaseRunnable() {
            @Override
            public void execute() {
                onSystemErrorIn(i, mtopResponse, o);
            }
        });
    }

    @Override
    public void onSuccess(final int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object o) {
        runInBackground(new BaseRunnable() {
            @Override
            public void execute() {
                onSuccessIn(i, mtopResponse, baseOutDo, o);

            }
        });
    }

    @Override
    public void onError(final int i, final MtopResponse mtopResponse, final Object o) {
        runInBackground(new BaseRunnable() {
            @Override
            public void execute() {
                onErrorIn(i, mtopResponse, o);
            }
        });
    }

    // hands the callback work to the data scheduler instead of the calling thread
    private void runInBackground(BaseRunnable baseRunnable) {
        // A new scheduler is created for each callback, so no scheduler state is shared between
        // responses.
        AbstractChainExecutor.SyncDataScheduler syncDataScheduler = new AbstractChainExecutor.SyncDataScheduler();
        syncDataScheduler.run(baseRunnable);
    }

    /**
     * Subclasses handle the failure here. It is called only from the runnable that onSystemError
     * posts.
     */
    public abstract void onSystemErrorIn(int i, MtopResponse mtopResponse, Object o);

    public abstract void onSuccessIn(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);

    public abstract void onErrorIn(int i, MtopResponse mtopResponse, Object o);

}
