/*
 * Serves prefetched HTTP responses to a PreloadCallback, either from a scheduling service or from
 * a local in-memory cache. fetch checks whether the request URL counts as a preload URL for the
 * request's page app. If it does, fetch asks TScheduleClient for the data and falls back to the
 * local cache on error; otherwise it reads the local cache directly. saveToCache fills that cache
 * with the bodies of 200 responses, keyed by the request's option data, in one static LRU map
 * shared by every caller. lookupCache turns a hit back into an RVHttpResponse.
 */
package com.alibaba.triver.prefetch.http;

import android.support.v4.util.LruCache;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.taobao.android.tschedule.TScheduleHttpCallback;
import com.taobao.android.tschedule.TScheduleClient;

import java.io.ByteArrayInputStream;

import app.media.PreloadCallback;
import app.media.ValueProvider;

public class HttpPrefetchManager {
    public static String TAG = "HttpPrefetchManager";
    /**
     * volatile together with the second null check inside the lock means at most one instance is
     * built, and other threads see it fully constructed.
     */
    private volatile static HttpPrefetchManager instance = null;

    private HttpPrefetchManager() {

    }

    public static HttpPrefetchManager getInstance() {
        if (instance == null) {
            synchronized (HttpPrefetchManager.class) {
                if (instance == null) {
                    instance = new HttpPrefetchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each path that ends without a result calls onDone, provided a listener was given.
     */
    public void fetch(final ValueProvider option, final PreloadCallback listener) {
        try {
            if (option instanceof HttpPrefetchRequest) {
                final String url = ((HttpPrefetchRequest.HttpPrefetchOptionData) option.provide()).getUrl();
                boolean isPreloadUrl = false;
                // A request without a page skips the preload check and is served from the local
                // cache.
                if(((HttpPrefetchRequest)option).getPage() != null){
                    isPreloadUrl = PrefetchUrlUtils.isPreloadUrl(((HttpPrefetchRequest) option).getPage().getApp(), url);
                }
                if (!isPreloadUrl) {
                    //this url is not preload url
                    RVLogger.d(TAG, "this url is not preload url , will get data from default http cache , url is : " + url);
                    lookupCache((HttpPrefetchRequest) option, listener);
                } else {
                    //this url is preload url
                    RVLogger.d(TAG, "this url is preload url , will get data from TSchedule , url is : " + url);
                    TScheduleClient.requestPrefetchData(url, new TScheduleHttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // A null payload from the scheduler is reported as onDone, not as a
                            // result.
                            if (o != null && listener != null) {
                                RVLogger.e(TAG, "this url is preload url , will get data from TSchedule success , url is : " + url);
                                listener.onResult(o);
                            } else {
                                if (listener != null) {
                                    listener.onDone();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            // A scheduler failure falls back to whatever saveToCache stored for
                            // the same option data.
                            queryCache(HttpPrefetchManager.this, (HttpPrefetchRequest) option, listener);
                        }
                    });
                }
            } else {
                // Providers of any other type get onDone without any lookup.
                if (listener != null) {
                    listener.onDone();
                }
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onDone();
            }
        }
    }


    public static void queryCache(HttpPrefetchManager httpPrefetchManager, HttpPrefetchRequest option, PreloadCallback listener) {
        httpPrefetchManager.lookupCache(option, listener);
    }

    /**
     * Call this before the caller reads the response body, because the check below skips caching
     * once the stream has been set to null.
     */
    public void saveToCache(HttpPrefetchRequest.HttpPrefetchOptionData optionData, RVHttpResponse response) {
        int statusCode = response.getStatusCode();
        if (response.getResStream() == null) {
            //如果流被消费那么直接不做cache
            return;
        }
        if (statusCode == 200) {
            NetworkResponse networkResponse = new NetworkResponse();
            networkResponse.setConnHeadFields(response.getHeaders());
            networkResponse.setStatusCode(response.getStatusCode());
            // The body is read fully into memory and the response gets a new stream over those
            // bytes, so the caller can still read the body after caching.
            byte[] readBytes = IOUtils.readToByte(response.getResStream());
            networkResponse.setBytedata(readBytes);
            response.setResStream(new ByteArrayInputStream(networkResponse.getBytedata()));
            // Equal option data replaces an earlier entry, so the latest 200 response wins.
            HttpResponseCache.put(optionData, networkResponse);
            RVLogger.d(TAG, "http request save cache : " + optionData.toString());
        }
    }

    public static class HttpResponseCache {
        /**
         * With the default entry sizing of LruCache, this holds up to 30 responses and evicts the
         * least recently used one first; all methods synchronize on the class.
         */
        private static LruCache<HttpPrefetchRequest.HttpPrefetchOptionData, Object> cache = new LruCache<>(30);

        public synchronized static void put(HttpPrefetchRequest.HttpPrefetchOptionData optionData, Object response) {
            try {
                // LruCache rejects null keys and values with an exception, which is caught here,
                // so such a put stores nothing.
                cache.put(optionData, response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public synchronized static Object get(HttpPrefetchRequest.HttpPrefetchOptionData optionData) {
            Object c = null;
            try {
                c = cache.get(optionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        public synchronized static void clear() {
            try {
                cache.evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null input gives an empty response with no status, headers or stream instead of null.
     */
    public static RVHttpResponse toRVHttpResponse(NetworkResponse networkResponse) {
        RVHttpResponse rvHttpResponse = new RVHttpResponse();
        if (networkResponse == null) {
            return rvHttpResponse;
        }
        rvHttpResponse.setHeaders(networkResponse.getConnHeadFields());
        rvHttpResponse.setStatusCode(networkResponse.getStatusCode());
        if (networkResponse.getBytedata() != null) {
            // A new stream is made on each call, so repeated cache hits each read the body from
            // the start.
            rvHttpResponse.setResStream(new ByteArrayInputStream(networkResponse.getBytedata()));
        }
        return rvHttpResponse;
    }

    private void lookupCache(HttpPrefetchRequest httpPrefetchRequest, PreloadCallback listener) {

        Object response = HttpResponseCache.get(httpPrefetchRequest.getOptionData());
        if (response == null) {
            RVLogger.d(TAG, "http request miss cache : " + httpPrefetchRequest.getOptionData().toString());
            if (listener != null) {
                listener.onDone();
            }
        } else {
            // Cached entries of any other type give neither onResult nor onDone.
            if (response instanceof NetworkResponse) {
                RVLogger.d(TAG, "http request hit cache : " + httpPrefetchRequest.getOptionData().toString());
                if (listener != null) {
                    listener.onResult(toRVHttpResponse((NetworkResponse) response));
                }
            }
        }
    }

}
