package com.taobao.android.tschedule;

/**
 * The scheduler's client side (written from its caller HttpPrefetchManager): asks for the data
 * prefetched for a URL, which HttpPrefetcher holds.
 */
public class TScheduleClient {
    public static void requestPrefetchData(String url, TScheduleHttpCallback callback) {
        HttpPrefetcher.fetch(url, callback);
    }
}
