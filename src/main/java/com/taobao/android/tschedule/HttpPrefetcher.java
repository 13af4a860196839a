package com.taobao.android.tschedule;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scheduler's store of HTTP data fetched ahead (written from its callers: the mini-app's
 * Prefetcher and, through TScheduleClient, HttpPrefetchManager ask it by URL). The prefetch task
 * saves a response under its URL; a request hands it out once, or answers an error when none was
 * saved.
 */
public class HttpPrefetcher {
    private static final Map<String, Object> PREFETCHED = new ConcurrentHashMap<>();

    public static void save(String url, Object result) {
        if (!TextUtils.isEmpty(url) && result != null) {
            PREFETCHED.put(url, result);
        }
    }

    public static void fetch(String url, TScheduleHttpCallback callback) {
        Object result = TextUtils.isEmpty(url) ? null : PREFETCHED.remove(url);
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError();
        }
    }
}
