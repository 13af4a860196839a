/*
 * Implements the two-level cache contract as a cache that stores nothing: put delegates to
 * putEntry, which refuses every entry, while get and find delegate to getEntry and findEntry,
 * which return null, so every lookup misses.
 */
package com.taobao.phenix.cache.memory;

import com.taobao.phenix.cache.Cache2;

/**
 * A {@link Cache2} implementation that holds nothing: lookups return null and puts are refused.
 */
public class MemoryCache implements Cache2<String, CacheEntry> {
    @Override
    public boolean put(int weight, String key, CacheEntry value) {
        return putEntry(weight, key, value);
    }

    @Override
    public CacheEntry get(String key) {
        return getEntry(key);
    }

    public CacheEntry find(String key) {
        return findEntry(key);
    }

    @Override
    public CacheEntry remove(String key) {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void configure(int secondMaxSize, float hotRatio) {
    }

    /**
     * Size, weight and hot ratio all report 0, and configure, clear and trimTo change nothing,
     * because there is no storage to tune.
     */
    @Override
    public int maxSize() {
        return 0;
    }

    @Override
    public int weight() {
        return 0;
    }

    @Override
    public float hotRatio() {
        return 0;
    }

    @Override
    public boolean trimTo(int secondMaxSize) {
        return false;
    }

    /**
     * These public methods carry the real behaviour, so a subclass that overrides them changes
     * what put, get and find do.
     */
    public boolean putEntry(final int weight, final String key, final CacheEntry value) {
        return false;
    }

    public CacheEntry getEntry(final String key) {
        return null;
    }

    public CacheEntry findEntry(final String key) {
        return null;
    }
}
