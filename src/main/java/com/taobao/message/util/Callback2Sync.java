/*
 * Turns an asynchronous DataCallback into a blocking call. A one-count latch is released by the
 * first onData or onError; the sync overloads wait on it, either for a timeout in milliseconds or
 * without limit, optionally after handing a runnable to Coordinator.execute, and then return
 * whatever onData stored. On error, timeout or interruption the stored value is returned as is,
 * which is null unless onData ran.
 */
package com.taobao.message.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.task.Coordinator;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Callback2Sync<T> implements DataCallback<T>{
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "Callback2Sync";

    private static final long TIMEOUT = 200l;

    /**
     * Count of one: released once, after which every sync call returns without waiting.
     */
    private CountDownLatch syncRequestLatch;
    private T result;

    public Callback2Sync() {
        syncRequestLatch = new CountDownLatch(1);
    }

    public static<T> Callback2Sync<T> create(Runnable runnable) {
        if($ipChange!=null) {
            return (Callback2Sync<T>)$ipChange.ipc$dispatch("create.(Ljava/lang/Runnable;)Lcom/taobao/message/util/Callback2Sync;", new Object[]{runnable});
        }
        Coordinator.execute(runnable);
        return new Callback2Sync<>();
    }

    @Override
    public void onData(T data) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this,data});
            return;
        }
        LocalLog.e(TAG, "sync onSuccess");
        // Stored before countDown, so the thread resuming from await sees the value; a second
        // onData still overwrites it.
        this.result = data;
        syncRequestLatch.countDown();
    }

    @Override
    public void onComplete() {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onError(String code, String errorInfo, Object postData) {
        if($ipChange!=null) {
            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this,code,errorInfo,postData});
            return;
        }
        LocalLog.e(TAG, "sync error",errorInfo,postData);
        // Releases the waiter without setting result, so sync returns null unless data arrived
        // earlier.
        syncRequestLatch.countDown();
    }

    public T sync(final long timeout){
        if($ipChange!=null) {
            return (T)$ipChange.ipc$dispatch("sync.(J)Ljava/lang/Object;", new Object[]{this,new Long(timeout)});
        }
        try {
            // Example: sync(200) with no callback waits 200 ms, await returns false, a warning is
            // logged and null is returned.
            boolean success = syncRequestLatch.await(timeout, TimeUnit.MILLISECONDS);
            if (!success) {
                LocalLog.w(TAG, "sync timeout");
            }
        } catch (InterruptedException e) {
            LocalLog.e(TAG, "sync error");
        }
        return result;
    }

    public T sync(final Runnable runnable, final long timeout) {
        if($ipChange!=null) {
            return (T)$ipChange.ipc$dispatch("sync.(Ljava/lang/Runnable;J)Ljava/lang/Object;", new Object[]{this,runnable,new Long(timeout)});
        }
        try {
            // The runnable is dispatched before waiting, so a callback it triggers releases this
            // wait; the timeout counts from after execute returns.
            Coordinator.execute(runnable);
            boolean success = syncRequestLatch.await(timeout, TimeUnit.MILLISECONDS);
            if (!success) {
                LocalLog.w(TAG, "sync timeout");
            }
        } catch (InterruptedException e) {
            LocalLog.e(TAG, "sync error");
        }
        return result;
    }

    public T sync() {
        if($ipChange!=null) {
            return (T)$ipChange.ipc$dispatch("sync.()Ljava/lang/Object;", new Object[]{this});
        }
        try {
            // No timeout: blocks until a callback arrives or the thread is interrupted.
            syncRequestLatch.await();
        } catch (InterruptedException e) {
            LocalLog.e(TAG, "sync error");
        }
        return result;
    }

    public T sync(Runnable runnable) {
        if($ipChange!=null) {
            return (T)$ipChange.ipc$dispatch("sync.(Ljava/lang/Runnable;)Ljava/lang/Object;", new Object[]{this,runnable});
        }
        try {
            Coordinator.execute(runnable);
            syncRequestLatch.await();
        } catch (InterruptedException e) {
            LocalLog.e(TAG, "sync error");
        }
        return result;
    }
}
