// Stand-in for com.taobao.message.message_open_api.core.IObserver, an interface that the first commit uses and holds in no file of its package, written from its callers: Receives what an open API call answers: values, then completion, or an error.
package com.taobao.message.message_open_api.core;

/**
 * Receives what an open API call answers: values, then completion, or an error.
 */
public interface IObserver<T> {
    void onNext(T t);

    void onError(CallException e);

    void onComplete();
}
