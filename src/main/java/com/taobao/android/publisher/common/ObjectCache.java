/*
 * Keeps objects in one process-wide string-keyed map reached through getInstance. put stores a
 * value and remove hands it back while dropping it, so each value put is read at most once.
 */
package com.taobao.android.publisher.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:内存缓存类
 */
public class ObjectCache {

    private static ObjectCache instance;

    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return instance;
    }

    private final Map<String, Object> store = new HashMap<>();

    private ObjectCache() {
    }

    public synchronized void put(String key, Object value) {
        // A second put under the same key replaces the earlier value.
        store.put(key, value);
    }

    public synchronized Object remove(String key) {
        return store.remove(key);
    }
}
