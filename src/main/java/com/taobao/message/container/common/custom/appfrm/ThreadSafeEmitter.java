/*
 * Wraps an Rx Emitter so that its terminal calls, onError and onComplete, run one at a time under
 * a ReentrantLock; onNext goes straight to the wrapped emitter without the lock. The static try
 * helpers skip ObservableEmitter calls when the emitter is null or already disposed. tryOnError
 * also catches and logs anything the emitter throws. When $ipChange is set, calls go to its
 * ipc$dispatch instead.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadSafeEmitter<T> implements Emitter<T> {
    public static transient volatile IpChange $ipChange;
    private Emitter<T> mEmitter;
    /**
     * One lock per wrapper, so two threads ending the same stream cannot reach the wrapped
     * terminal methods at the same time. The lock is reentrant, so a terminal call made back
     * through this wrapper on the same thread does not deadlock.
     */
    private Lock mLock = new ReentrantLock();

    public ThreadSafeEmitter(@NonNull Emitter<T> emitter) {
        this.mEmitter = emitter;
    }

    @Override
    public void onNext(T value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mEmitter.onNext(value);
        } else {
            ipChange.ipc$dispatch("onNext.(Ljava/lang/Object;)V", new Object[]{this, value});
        }
    }

    @Override
    public void onError(Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLock.lock();
            try {
                this.mEmitter.onError(t);
            } finally {
                // The unlock is in finally, so an exception from the wrapped emitter still
                // releases the lock.
                this.mLock.unlock();
            }
            return;
        }
        ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, t});
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLock.lock();
            try {
                this.mEmitter.onComplete();
            } finally {
                this.mLock.unlock();
            }
            return;
        }
        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
    }

    public static void tryOnError(ObservableEmitter emitter, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A disposed emitter means the downstream is gone, so the error is dropped without a
            // signal; a null error is dropped too.
            if (emitter != null && error != null && !emitter.isDisposed()) {
                try {
                    emitter.onError(error);
                } catch (Throwable ex) {
                    // Only the thrown exception's toString is logged; the error that was being
                    // delivered is not.
                    MessageLog.e("ThreadSafeEmitter", ex.toString());
                }
            }
        } else {
            ipChange.ipc$dispatch("tryOnError.(Lio/reactivex/aa;Ljava/lang/Throwable;)V", new Object[]{emitter, error});
        }
    }

    /** Like tryOnError: passes the value on unless the emitter is missing or disposed. */
    public static <T> void tryOnNext(ObservableEmitter<T> emitter, T value) {
        // A null value is also dropped here, because emitting null would signal an error
        // downstream in RxJava 2.
        if (emitter != null && value != null && !emitter.isDisposed()) {
            emitter.onNext(value);
        }
    }

    /** Like tryOnError: completes the emitter unless it is missing or disposed. */
    public static void tryOnCompleted(ObservableEmitter emitter) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
