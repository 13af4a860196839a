/*
 * Passes DataCallback results straight to an RxJava ObservableEmitter with no conversion. onData
 * becomes onNext, onComplete stays onComplete, and onError turns its code and message into a
 * Throwable through RxService.buildThrowable. Each step is skipped once the emitter is null or
 * disposed, and the extra argument of onError is not used. A set $ipChange hook takes over every
 * callback instead.
 */
package com.taobao.message.service.rx;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DataEmitter<T> implements DataCallback<T> {

    public static transient volatile IpChange $ipChange;

    private io.reactivex.ObservableEmitter<T> mEmitter;

    private Lock mLock = new ReentrantLock();

    public DataEmitter(io.reactivex.ObservableEmitter<T> emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onData(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[] { this , data });
            return;
        }
        if (mEmitter != null && !mEmitter.isDisposed()) {
            mEmitter.onNext(data);
        }
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[] { this });
            return;
        }
        // The lock keeps the disposed check and the terminal emit together, so concurrent
        // onComplete and onError calls on this instance run one at a time.
        mLock.lock();
        try {
            if (mEmitter != null && !mEmitter.isDisposed()) {
                mEmitter.onComplete();
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[] { this, errorCode, errorMsg, extra });
            return;
        }
        mLock.lock();
        try {
            if (mEmitter != null && !mEmitter.isDisposed()) {
                mEmitter.onError(RxService.buildThrowable(errorCode, errorMsg));
            }
        } finally {
            mLock.unlock();
        }
    }
}
