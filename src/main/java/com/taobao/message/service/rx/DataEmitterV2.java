/*
 * Does the same forwarding as DataEmitter, but for the messagesdkwrapper DataCallback interface
 * and with a richer error path. onError prefers an error object carried in extra over the plain
 * code and message strings. Values go to onNext unchanged, and nothing is emitted once the emitter
 * is null or disposed.
 */
package com.taobao.message.service.rx;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DataEmitterV2<T> implements DataCallback<T> {

    public static transient volatile IpChange $ipChange;

    private io.reactivex.ObservableEmitter<T> mEmitter;

    private Lock mLock = new ReentrantLock();

    public DataEmitterV2(io.reactivex.ObservableEmitter<T> emitter) {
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
                // The error source is picked in order. A Throwable in extra is emitted as is. A
                // ResultCode in extra supplies its numeric errorCode as a string and its
                // passthroughError as the message, so errorCode 5 becomes "5". Any other extra,
                // null included, falls back to the errorCode and errorMsg arguments.
                if (extra instanceof Throwable) {
                    mEmitter.onError(((Throwable) extra));
                } else if (extra instanceof com.taobao.messagesdkwrapper.messagesdk.model.ResultCode) {
                    com.taobao.messagesdkwrapper.messagesdk.model.ResultCode resultCode = (com.taobao.messagesdkwrapper.messagesdk.model.ResultCode) extra;
                    mEmitter.onError(RxService.buildThrowable(resultCode.errorCode + "", resultCode.passthroughError));
                }else {
                    mEmitter.onError(RxService.buildThrowable(errorCode, errorMsg));
                }
            }
        } finally {
            mLock.unlock();
        }
    }
}
