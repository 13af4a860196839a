/*
 * Adapts a DataCallback to an IObserver. Each non-null data value goes to onNext, passed through
 * the optional IFunction or cast to R when there is none, while null data and callback errors
 * become CallExceptions on onError. onComplete passes straight through.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.service.inter.tool.callback.DataCallback;

/**
 * 回调包装
 * @param <T>
 */
public class DataObserver<T,R> implements DataCallback<T> {
    private IObserver<R> mObserver;
    /**
     * Null when the one-argument constructor is used, in which case onData casts instead of
     * converting.
     */
    private IFunction<T,R> mFunction;

    public DataObserver(IObserver<R> observer){
        this.mObserver = observer;
    }
    public DataObserver(IObserver<R> observer,IFunction<T,R> function){
        this.mObserver = observer;
        this.mFunction = function;
    }
    @Override
    public void onData(T data) {
        // The cast is unchecked, so a T that is not an R fails only where the observer uses the
        // value.
        if(data != null)
            mObserver.onNext(mFunction!=null?mFunction.apply(data):(R)data);
        else {
            mObserver.onError(new CallException(ErrorCodes.ERR_CODE_RESULT_NULL,"data is null!!"));
        }
    }

    @Override
    public void onComplete() {
        mObserver.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMessage, Object data) {
        // The error's data argument is dropped; only the code and message reach the observer.
        mObserver.onError(new CallException(errorCode,errorMessage));
    }
}
