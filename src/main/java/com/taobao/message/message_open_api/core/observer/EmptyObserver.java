package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

/**
 * An observer for a call whose answer nobody waits for: errors are logged, values dropped.
 */
public class EmptyObserver<T> implements IObserver<T> {
    private static final String TAG = "EmptyObserver";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(CallException e) {
        MessageLog.e(TAG, e.errCode + " " + e.errMsg);
    }

    @Override
    public void onComplete() {
    }
}
