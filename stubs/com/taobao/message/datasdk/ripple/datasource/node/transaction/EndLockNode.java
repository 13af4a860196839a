// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.transaction.EndLockNode, a class that the first commit uses and holds in no file of its package, written from its callers: Lets go of the lock its BeginLockNode took, then hands its input on unchanged (the success path; an error skips it and goes through EndLockErrorResumeNode instead).
package com.taobao.message.datasdk.ripple.datasource.node.transaction;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Lets go of the lock its BeginLockNode took, then hands its input on unchanged (the success
 * path; an error skips it and goes through EndLockErrorResumeNode instead).
 */
public class EndLockNode<T> implements INode<T, T> {
    private final Lock lock;

    public EndLockNode(Lock lock) {
        this.lock = lock;
    }

    @Override
    public void handle(T in, Map<String, Object> callContext, Subscriber<? super T> subscriber) {
        EndLockErrorResumeNode.release(lock);
        subscriber.onNext(in);
        subscriber.onCompleted();
    }
}
