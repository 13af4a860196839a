package com.taobao.homeai.foundation.cache;

import java.io.Serializable;

/**
 * 底层获取缓存的类
 */
public class CacheReader {
    public interface CacheSource {}

    private CacheSource source;

    public CacheReader(CacheSource source) {
        this.source = source;
    }

    /**
     * Reads memory first, then file, through CacheManager2: the entry with its save time, which
     * the strategies read. Returns null when neither store holds the key.
     */
    public Serializable getCache(String cacheKey) {
        return CacheManager2.getCacheWithTime(cacheKey);
    }
}
