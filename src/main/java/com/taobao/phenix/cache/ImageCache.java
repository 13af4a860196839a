package com.taobao.phenix.cache;

/**
 * A memory cache of decoded images by key (written from cache.memory.MemoryBitmapCache, which
 * implements it): entries put with their time, their count and limit, the hit rate, and trimming
 * under memory pressure.
 */
public interface ImageCache<K, V> {
    boolean put(int startTimeNano, K key, V value);

    V get(K key);

    V remove(K key);

    int size();

    int getMaxSize();

    float hitRate();

    boolean shouldTrim(int level);

    void trim(int level, float forceRelease);

    void clear();
}
