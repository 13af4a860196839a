/*
 * Holds values passed between modules in one process-wide map behind a lazily created singleton.
 * put stores a value and take returns it while removing it, so each value is read once.
 */
package com.taobao.android.publisher.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 存取一些发布状态的缓存，取出时即移除,用于模块间解耦
 */
public final class PublishStateCache {

    private static PublishStateCache instance;

    private final Map<String, Object> cache;

    private PublishStateCache() {
        cache = new HashMap<>();
    }

    public static PublishStateCache getInstance() {
        if (instance == null) {
            synchronized (PublishStateCache.class) {
                if (instance == null) {
                    instance = new PublishStateCache();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * HashMap.remove returns the value and drops it, so a second take of the same key gives null.
     */
    public synchronized Object take(String key) {
        return cache.remove(key);
    }
}
