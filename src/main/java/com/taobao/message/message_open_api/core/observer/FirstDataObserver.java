/*
 * Adapts a DataCallback that delivers a list to an IObserver of a single value. Only the first
 * element is forwarded, converted by the optional IFunction or cast. A null or empty list, or a
 * null first element, is reported as ERR_CODE_RESULT_NULL, while errors and completion pass
 * straight through.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class FirstDataObserver<T,R> implements DataCallback<List<T>> {
    private IObserver<R> mObserver;
    private IFunction<T,R> mFunction;

    public FirstDataObserver(IObserver<R> observer) {
        this.mObserver = observer;
    }

    public FirstDataObserver(IObserver<R> observer,IFunction<T,R> function) {
        this.mObserver = observer;
        this.mFunction = function;
    }
    @Override
    public void onData(List<T> data) {
        // For example, [a, b] forwards only a, and [null, b] reports an error even though b is
        // non-null.
        if(data != null && data.size() > 0 && data.get(0) != null)
            mObserver.onNext(mFunction == null ? (R)data.get(0):mFunction.apply(data.get(0)));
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
        // Only the code and message are forwarded; the error's data argument is dropped.
        mObserver.onError(new CallException(errorCode,errorMessage));
    }
}
