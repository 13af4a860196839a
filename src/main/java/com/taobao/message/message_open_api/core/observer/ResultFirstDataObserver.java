/*
 * Combines Result unwrapping with first-element selection. The first item of the Result's list
 * goes to onNext, converted by the optional IFunction or cast, and any missing level is reported
 * as ERR_CODE_RESULT_NULL. Errors and completion pass straight through.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class ResultFirstDataObserver<T,R> implements DataCallback<Result<List<T>>> {
    private IObserver<R> mObserver;
    private IFunction<T,R> mFunction;

    public ResultFirstDataObserver(IObserver<R> observer) {
        this.mObserver = observer;
    }
    public ResultFirstDataObserver(IObserver<R> observer,IFunction<T,R> function) {
        this.mObserver = observer;
        this.mFunction = function;
    }
    @Override
    public void onData(Result<List<T>> data) {
        // Four checks in order, each guarding the next: the Result, its list, a non-empty list,
        // and a non-null first element; a Result holding [] therefore reports an error.
        if(data != null && data.getData() != null && data.getData().size() > 0
                && data.getData().get(0) != null)
            mObserver.onNext(mFunction == null ? (R)data.getData().get(0):mFunction.apply(data.getData().get(0)));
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
        // The error's data argument is dropped; only the code and message are forwarded.
        mObserver.onError(new CallException(errorCode,errorMessage));
    }
}
