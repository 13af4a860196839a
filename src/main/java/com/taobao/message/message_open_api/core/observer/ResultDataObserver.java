/*
 * Unwraps a Result before forwarding: when the Result and its data are both non-null, the data
 * goes to onNext through the optional IFunction or a cast, and otherwise ERR_CODE_RESULT_NULL is
 * reported. Errors and completion pass straight through.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;

public class ResultDataObserver<T,R> implements DataCallback<Result<T>> {
    private IObserver<R> mObserver;
    private IFunction<T,R> mFunction;

    public ResultDataObserver(IObserver<R> observer){
        this.mObserver = observer;
    }
    public ResultDataObserver(IObserver<R> observer,IFunction<T,R> function){
        this.mObserver = observer;
        this.mFunction = function;
    }
    @Override
    public void onData(Result<T> data) {
        // A non-null Result whose getData() is null is treated the same as a null Result.
        if(data != null && data.getData() != null)
            mObserver.onNext(mFunction == null ? (R)data.getData():mFunction.apply(data.getData()));
        else {
            mObserver.onError(new CallException(ErrorCodes.ERR_CODE_RESULT_NULL,"Result is null!!"));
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
