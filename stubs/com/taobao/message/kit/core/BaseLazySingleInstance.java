// Stand-in for com.taobao.message.kit.core.BaseLazySingleInstance, a class that the first commit uses and holds in no file of its package, written from its callers: A single instance whose costly set-up (costlyIdempotentOperation) runs once, on the first getLazy call, and whose result every later call hands out.
package com.taobao.message.kit.core;

/**
 * A single instance whose costly set-up (costlyIdempotentOperation) runs once, on the first
 * getLazy call, and whose result every later call hands out.
 */
public abstract class BaseLazySingleInstance<T> {
    private volatile T lazy;
    private volatile boolean done;

    public abstract T costlyIdempotentOperation();

    public T getLazy() {
        if (!done) {
            synchronized (this) {
                if (!done) {
                    lazy = costlyIdempotentOperation();
                    done = true;
                }
            }
        }
        return lazy;
    }
}
