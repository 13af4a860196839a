package com.taobao.android.tschedule;

/**
 * Hands out the data the scheduler prefetched for a url. The scheduler's HTTP prefetch task, which
 * would fetch it ahead, is in no file and nothing schedules one here, so a request finds none and
 * is answered with an error.
 */
public class TScheduleClient {
    public static void requestPrefetchData(String url, TScheduleHttpCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
