// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.transaction.EndLockErrorResumeNode, a class that the first commit uses and holds in no file of its package, written from its callers: On an error of the steps before it, lets go of the lock (when this thread holds it) and passes the error on, so a failed locked step never leaves the lock taken.
package com.taobao.message.datasdk.ripple.datasource.node.transaction;

import com.taobao.message.datasdk.kit.chain.IErrorResumeNextNode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * On an error of the steps before it, lets go of the lock (when this thread holds it) and passes
 * the error on, so a failed locked step never leaves the lock taken.
 */
public class EndLockErrorResumeNode<T> implements IErrorResumeNextNode<T> {
    private final Lock lock;

    public EndLockErrorResumeNode(Lock lock) {
        this.lock = lock;
    }

    @Override
    public void handle(Throwable throwable, Map<String, Object> callContext, Subscriber<? super T> subscriber) {
        release(lock);
        subscriber.onError(throwable);
    }

    /** Unlocks when the calling thread holds the lock; a lock taken elsewhere is left alone. */
    static void release(Lock lock) {
        if (lock instanceof ReentrantLock && !((ReentrantLock) lock).isHeldByCurrentThread()) {
            MessageLog.e("RippleSDK.", "lock is not held by " + Thread.currentThread().getName());
            return;
        }
        lock.unlock();
    }
}
