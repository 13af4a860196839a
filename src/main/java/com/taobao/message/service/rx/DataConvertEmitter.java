/*
 * Bridges a DataCallback to an RxJava ObservableEmitter and runs each delivered value through a
 * ComponentMapper before emitting it. The data source calls onData any number of times, then
 * onComplete or onError, and each call is passed on only while the emitter is non-null and not
 * disposed. When the static $ipChange hook is set, each callback hands itself to that hook with a
 * method descriptor and returns without touching the emitter.
 */
package com.taobao.message.service.rx;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import app.media.ComponentMapper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description : 数据转换器
 */
public class DataConvertEmitter<T, R> implements DataCallback<T> {

    public static transient volatile IpChange $ipChange;
    public final static String TAG = "DataConvertEmitter";

    private ComponentMapper<T, R> mConvert;
    private io.reactivex.ObservableEmitter<R> mEmitter;

    /**
     * Held around onComplete and onError so that two terminal signals arriving on different
     * threads do not interleave their disposed check and emit step; onData does not take it.
     */
    private Lock mLock = new ReentrantLock();

    public DataConvertEmitter(io.reactivex.ObservableEmitter<R> emitter, ComponentMapper<T, R> convert) {
        mEmitter = emitter;
        mConvert = convert;
    }

    @Override
    public void onData(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[] { this , data });
            return;
        }
        if (mEmitter != null && !mEmitter.isDisposed()) {
            try {
                // If apply or onNext throws, the stack trace is logged under TAG and only that
                // value is dropped. The emitter stays open, so later values and the terminal call
                // still get through.
                mEmitter.onNext(mConvert.apply(data));
            } catch (Exception e) {
                MessageLog.e(TAG,Log.getStackTraceString(e));
            }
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
                mEmitter.onError(RxService.buildThrowable(errorCode, errorMsg));
            }
        } finally {
            mLock.unlock();
        }
    }
}
