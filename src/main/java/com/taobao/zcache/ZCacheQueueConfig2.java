package com.taobao.zcache;

import android.content.Context;

/**
 * What the update queue works with: the app's context and the cache's configuration, both set
 * at setup.
 */
public class ZCacheQueueConfig2 {
    private static Context context;
    private static ZCacheConfig config;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ZCacheQueueConfig2.context = context;
    }

    public static ZCacheConfig getConfig() {
        return config;
    }

    public static void setConfig(ZCacheConfig config) {
        ZCacheQueueConfig2.config = config;
    }
}
