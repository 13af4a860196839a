package com.taobao.taopai.business.request.base;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A request's listener: the data on success, the response of a business failure, or the response
 * of a system error.
 */
public interface DataCallback2<T> {

    void onSuccess(T data);

    void onFailure(Object response);

    void onError(MtopResponse response);
}
