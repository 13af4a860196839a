/*
 * Callback for a request: typed data on success, the raw MtopResponse on failure.
 */
package com.taobao.wopccore.network;

import mtopsdk.mtop.domain.MtopResponse;

public interface RequestListener<T> {

    void onSuccess(T data);

    void onFailure(MtopResponse response);
}
