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
}
