package com.taobao.android.tschedule;

/**
 * The answer to a request for prefetched HTTP data: the data, or an error when there is none.
 */
public interface TScheduleHttpCallback {
    void onSuccess(Object result);

    void onError();
}
