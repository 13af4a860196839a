package com.taobao.android.tschedule;

/**
 * Told the outcome of a request for HTTP data the scheduler prefetched (written from its callers,
 * the mini-app's HttpPrefetchManager and Prefetcher): the data, or an error when there is none.
 */
public interface TScheduleHttpCallback {
    void onSuccess(Object result);

    void onError();
}
