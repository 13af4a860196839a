package com.taobao.android.tschedule;

/**
 * Hands out the data the scheduler prefetched for a mini-app. As with TScheduleClient, no prefetch
 * task runs here, so a fetch finds none and is answered with an error.
 */
public class HttpPrefetcher {
    public static void fetch(String appId, TScheduleHttpCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
