package com.taobao.homeai.common;

import java.util.HashMap;

/**
 * 页面间传递数据的内存缓存：打开页面的一方按 key 放入，被打开的页面按 key 取出，页面关闭时删除
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final HashMap<String, Object> cache = new HashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * Returns null for a key that was never put or was removed.
     */
    public synchronized Object get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
