package com.taobao.taopai.business.request.base;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The error side receives the raw MtopResponse.
 */
public interface RequestListener<T> extends ResultCallback<T, MtopResponse> {
    /**
     * 请求失败
     * @param response
     */
    public void onError(MtopResponse response);

    /**
     * The request was answered with a failure (the pages' callers implement it; the request
     * clients report it as DataCallback2.onFailure).
     */
    public void onFailure(MtopResponse response);
}
