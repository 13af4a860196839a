/*
 * Implements ImageCache for string keys and CacheEntry values, but its own bodies keep no state.
 * Without a hook, put reports false, get and remove return null, size, max size and hit rate are
 * zero, shouldTrim is false, and trim and clear do nothing. Each method first checks the static
 * $ipChange hook; when it is set, the call and its arguments go to the hook and the hook's result
 * is returned. As a result, any stored entries or statistics come only from that hook.
 */
package com.taobao.phenix.cache.memory;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.cache.ImageCache;

public class MemoryBitmapCache implements ImageCache<String, CacheEntry> {

    public static transient volatile IpChange $ipChange;

    /**
     * startTimeNano and the entry reach only the hook; without it the entry is dropped and false
     * returned, so false must be read as "not cached".
     */
    @Override
    public boolean put(int startTimeNano, String key, CacheEntry entry) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("a.(ILjava/lang/String;Lcom/taobao/phenix/cache/memory/b;)Z", new Object[]{this, new Integer(startTimeNano), key, entry})).booleanValue();
        }
        return false;
    }

    /**
     * Without the hook every lookup is a miss, indistinguishable from an absent key.
     */
    @Override
    public CacheEntry get(String key) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (CacheEntry) ipChange$.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/phenix/cache/memory/b;", new Object[]{this, key});
        }
        return null;
    }

    @Override
    public CacheEntry remove(String key) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (CacheEntry) ipChange$.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/phenix/cache/memory/b;", new Object[]{this, key});
        }
        return null;
    }

    @Override
    public int size() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public int getMaxSize() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Zero here reflects that no lookups are counted, not a measured rate.
     */
    @Override
    public float hitRate() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("e.()F", new Object[]{this})).floatValue();
        }
        return 0;
    }

    /**
     * Returns false without the hook, so a caller that checks it before trim will skip trimming.
     */
    @Override
    public boolean shouldTrim(int level) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("c.(I)Z", new Object[]{this, new Integer(level)})).booleanValue();
        }
        return false;
    }

    /**
     * level and forceRelease go only to the hook, and any value the hook returns is discarded
     * because trim is void.
     */
    @Override
    public void trim(int level, float forceRelease) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(IF)V", new Object[]{this, new Integer(level), new Float(forceRelease)});
        }
    }

    @Override
    public void clear() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f.()V", new Object[]{this});
        }
    }
}
