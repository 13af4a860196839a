package com.taobao.android.cmykit.mtop;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told of a request's result: its value, or the error's code and the response it came with.
 */
public interface MtopResultCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, MtopResponse errorInfo, Object context);
}
