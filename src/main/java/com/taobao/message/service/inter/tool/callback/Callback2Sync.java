/*
 * Turns the DataCallback interface into a blocking call: work is started through
 * Coordinator.doBackGroundTask, and sync() waits on a one-shot CountDownLatch for up to ten
 * seconds before returning whatever onData stored. onData only records the value; the wait ends on
 * onComplete or onError, so a value reaches the caller only if onData runs before one of those.
 * The latch is never reset, so each instance serves one request, and later sync calls return at
 * once with the same result.
 */
package com.taobao.message.service.inter.tool.callback;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Callback2Sync<T> implements DataCallback<T> {

    public static transient volatile IpChange $ipChange;
    /**
     * Wait limit in milliseconds: 10 * 1000 = 10000, i.e. ten seconds.
     */
    private static final long TIMEOUT = 10 * 1000;

    /**
     * Count of one: the first onComplete or onError releases every waiter, and further countDown
     * calls have no effect.
     */
    private CountDownLatch syncRequestLatch = new CountDownLatch(1);

    /**
     * Set on the callback thread and read after await; a countDown that follows onData makes that
     * value visible to the waiting thread. It stays null if onData never runs.
     */
    private T result;

    private static final String TAG = "Callback2Sync";

    public static <T> Callback2Sync<T> create(BaseRunnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Callback2Sync<T>) ipChange.ipc$dispatch("create.(Lcom/taobao/message/kit/threadpool/BaseRunnable;)Lcom/taobao/message/service/inter/tool/callback/Callback2Sync;", new Object[]{runnable});
        }
        // The background task is started before the instance is built and returned; the caller
        // then calls sync() to wait.
        Coordinator.doBackGroundTask(runnable);
        return new Callback2Sync<T>();
    }

    public T sync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("sync.()Ljava/lang/Object;", new Object[]{this});
        }
        try {
            // await returns false after 10000 ms with no countdown; the code only logs and still
            // returns result, which may then be null.
            if (!syncRequestLatch.await(TIMEOUT, TimeUnit.MILLISECONDS)) {
                MessageLog.w(TAG, "sync timeout");
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and the current result is returned.
            MessageLog.e(TAG, "sync error");
        }
        return result;
    }

    public T sync(BaseRunnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("sync.(Lcom/taobao/message/kit/threadpool/BaseRunnable;)Ljava/lang/Object;", new Object[]{this, runnable});
        }
        try {
            // The task is started before blocking; if it finishes before await begins, the latch
            // is already released and await returns at once.
            Coordinator.doBackGroundTask(runnable);
            if (!syncRequestLatch.await(TIMEOUT, TimeUnit.MILLISECONDS)) {
                MessageLog.w(TAG, "sync timeout");
            }
        } catch (InterruptedException e) {
            MessageLog.e(TAG, "sync error");
        }
        return result;
    }

    @Override
    public void onData(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        MessageLog.e(TAG, "sync onSuccess");
        // Only stores the value, and a later onData replaces it; waiters are not released until
        // onComplete or onError.
        result = data;
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
        }
        syncRequestLatch.countDown();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
            return;
        }
        // An error releases the waiter without a value, so sync() returns whatever onData stored
        // earlier, or null if it never ran; errorCode, errorMsg and extra are dropped.
        syncRequestLatch.countDown();
    }
}
