package com.taobao.zcache;

import android.content.Context;

/**
 * ZCache's entry: the environment and configuration, then setup with the app's context, key and
 * version, which starts the cache core; the app's lifecycle starts and stops the update queue.
 */
public class e {
    private static Environment environment = Environment.Release;
    private static String appKey;
    private static String appVersion;

    public static void setEnv(Environment env) {
        environment = env;
    }

    public static void setConfig(ZCacheConfig config) {
        ZCacheQueueConfig2.setConfig(config);
    }

    public static void setup(Context context, String key, String version) {
        appKey = key;
        appVersion = version;
        ZCacheQueueConfig2.setContext(context);
        ZCacheProxyImpl.init(context);
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Sets ZCache up with the app's context, keeping the key and version it was given.
     */
    public static void a(Context context) {
        setup(context, appKey, appVersion);
    }

    /**
     * The app has been in the background a while: the update queue runs.
     */
    public static void b() {
        if (ZCacheProxyImpl.getCacheCore() != null) {
            ZCacheProxyImpl.getCacheCore().startUpdateQueue();
        }
    }

    /**
     * The app is back in the foreground: the update queue stops.
     */
    public static void c() {
        if (ZCacheProxyImpl.getCacheCore() != null) {
            ZCacheProxyImpl.getCacheCore().stopUpdateQueue();
        }
    }
}
