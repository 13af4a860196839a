package com.taobao.android.cmykit.mtop;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told of the results that MtopManager hands on: the data, and each response with its code.
 */
public interface MtopCallback<T> {
    void onData(T data);

    void onMtopResult(int retCode, MtopResponse mtopResponse, Object param);
}
