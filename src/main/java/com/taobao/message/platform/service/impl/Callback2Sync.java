/*
 * Turns a callback-style call into a blocking one: a one-shot latch is released by onSuccess or
 * onException, and sync waits on it for at most 200 ms, then returns whatever result was stored.
 * sync(Runnable) hands work to Coordinator.execute and then waits, while create hands off the
 * runnable and returns a fresh object for a later sync. In each method, a non-null static
 * $ipChange takes the call through ipc$dispatch and the local body is skipped.
 */
package com.taobao.message.platform.service.impl;

import com.alibaba.wukong.Callback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.task.Coordinator;
import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Adapts an asynchronous callback into a blocking call with a short timeout.
 */

public class Callback2Sync<T> implements Callback<T> {

    public static transient volatile IpChange $ipChange;
    /**
     * Set by onSuccess before the latch is released; countDown and a successful await give the
     * needed happens-before, but a sync that timed out has no such guarantee.
     */
    private T result;

    private static final String TAG = "Callback2Sync";

    private static final long TIMEOUT = 200L;

    /**
     * Count of one, so the first onSuccess or onException releases it for good and any later sync
     * returns at once.
     */
    private CountDownLatch syncRequestLatch = new CountDownLatch(1);

    public static <T> Callback2Sync<T> create(Runnable runnable) {
        Callback2Sync<T> callback2Sync = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            callback2Sync = (Callback2Sync<T>)ipChange.ipc$dispatch("create.(Ljava/lang/Runnable;)Lcom/taobao/message/platform/service/impl/Callback2Sync;", new Object[] { runnable });
        } else {
            Coordinator.execute(runnable);
            callback2Sync = new Callback2Sync<T>();
        }
        return callback2Sync;
    }

    @Override
    public void onSuccess(T Result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;)V", new Object[] { this, Result });
        } else {
            MessageLog.e(TAG, "sync onSuccess");
            // onException leaves this untouched, so a failure alone makes sync return null.
            result = Result;
            syncRequestLatch.countDown();
        }
    }

    @Override
    public void onException(String code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, code, msg });
        } else {
            MessageLog.e(TAG, "sync error", code, msg);
            syncRequestLatch.countDown();
        }
    }

    @Override
    public void onProgress(T T, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Progress is ignored in the local path; only a dispatcher sees it.
            ipChange.ipc$dispatch("onProgress.(Ljava/lang/Object;I)V", new Object[] { this, T, new Integer(progress) });
        }
    }


    /*
     * important, don't run in main thread
     */
    public T sync() {
        IpChange ipChange = $ipChange;
        T t = null;
        if (ipChange != null) {
            t = (T)ipChange.ipc$dispatch("sync.()Ljava/lang/Object;", new Object[] { this });
        } else {
            try {
                // Returns false after 200 ms with no callback; only a warning is logged, and the
                // result, still null in that case, is returned anyway.
                if (!syncRequestLatch.await(TIMEOUT, TimeUnit.MILLISECONDS)) {
                    MessageLog.w(TAG, "sync timeout");
                }
            } catch (InterruptedException e) {
                MessageLog.e(TAG, "sync error");
            }
            t = result;
        }
        return t;
    }

    public T sync(Runnable runnable) {
        IpChange ipChange = $ipChange;
        T t = null;
        if (ipChange != null) {
            t = (T)ipChange.ipc$dispatch("sync.(Ljava/lang/Runnable;)Ljava/lang/Object;", new Object[] { this, runnable });
        } else {
            try {
                Coordinator.execute(runnable);
                if (!syncRequestLatch.await(TIMEOUT, TimeUnit.MILLISECONDS)) {
                    MessageLog.w(TAG, "sync timeout");
                }
            } catch (InterruptedException e) {
                MessageLog.e(TAG, "sync error");
            }
            t = result;
        }
        return t;
    }
}
