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
