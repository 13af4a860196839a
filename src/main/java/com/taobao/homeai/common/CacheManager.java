package com.taobao.homeai.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory cache of page data: a page puts a model under a key it hands to the page it opens, which reads
 * it and removes it when it closes. Entries stay until removed.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> cache = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheManager() {
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * Returns null for a key never put or already removed.
     */
    public synchronized Object get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
