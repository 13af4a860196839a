// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.transaction.BeginLockNode, a class that the first commit uses and holds in no file of its package, written from its callers: Takes the lock, then hands its input on unchanged.
package com.taobao.message.datasdk.ripple.datasource.node.transaction;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Takes the lock, then hands its input on unchanged. Every chain pairs it with an
 * EndLockErrorResumeNode and an EndLockNode on the same lock, so the lock is let go on both the
 * error and the success path.
 */
public class BeginLockNode<T> implements INode<T, T> {
    private final Lock lock;

    public BeginLockNode(Lock lock) {
        this.lock = lock;
    }

    @Override
    public void handle(T in, Map<String, Object> callContext, Subscriber<? super T> subscriber) {
        lock.lock();
        subscriber.onNext(in);
        subscriber.onCompleted();
    }
}
