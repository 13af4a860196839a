/*
 * Bounded cache holding at most mMaxCount entries in an access-ordered LinkedHashMap, evicting the
 * least recently used entry when a put goes past that limit. Every value that leaves through
 * eviction, expiry or clear is first passed to Cache.ifClearable. get treats a TimeTrackable value
 * that fails Cache.isTimeInvalid as a miss and removes it, while getIgnoreState returns whatever
 * is stored. put, get and clear change the map only while holding the instance lock.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUCache 主要是通过限制容量的体量来管理内存,驱逐算法:LRU,内存泄漏:不会导致内存泄漏
 */
public class LRUCache<K, V> extends Cache<K, V> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "LRUCache";
    private static final long serialVersionUID = 1L;
    /**
     * 这个缓存初始化时必须设置大小,如果一直put,可以自动将不用的数据淘汰掉
     */
    private LinkedHashMap<K, V> cache =
            new LinkedHashMap<K, V>(mMaxCount, 0.75f, true) {
                // The true argument orders entries by access, so get and put both move a key to
                // the tail. With mMaxCount 2, the sequence put A, put B, get A, put C evicts B.
                // This initializer runs after the Cache constructor has set mMaxCount.
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    if (size() > mMaxCount) {
                        if (Env.isDebug() && MessageLog.isDebug()) {
                            MessageLog.d(TAG, "kill: " + eldest.getValue());
                        }
                        Cache.ifClearable(eldest.getValue());

                    }
                    // One entry is removed per insertion, so once the cache is full its size stays
                    // at mMaxCount.
                    return size() > mMaxCount;
                }
            };

    public LRUCache(String name, int maxCount) {
        this(name, maxCount, -1L);
    }

    public LRUCache(String name, int maxCount, long ttl) {
        super(name, maxCount, ttl);
    }

    @Override
    public void put(@NonNull K key, @NonNull V value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("put.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        synchronized (this) {
            cache.put(key, value);
        }
        if (Env.isDebug()) {
            MessageLog.d(TAG, "version: " + 1 + ", " + "Cache: count = " + cache.entrySet().size() + " maxCount = " + mMaxCount);
        }
    }

    @Override
    public V get(@NonNull K key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (V) change.ipc$dispatch("get.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key});
        }
        Object val = null;
        synchronized (this) {
            val = cache.get(key);
            // Values that do not implement TimeTrackable never expire here. An expired value is
            // removed, passed to ifClearable and returned as null, the same as an absent key.
            if (val instanceof TimeTrackable) {
                if (isTimeInvalid(((TimeTrackable) val).created(), ((TimeTrackable) val).getTTL())) {
                    Cache.ifClearable(cache.remove(key));
                    return null;
                }
            }
        }
        return (V) val;
    }

    @Override
    public V getIgnoreState(@NonNull K key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (V) change.ipc$dispatch("getIgnoreState.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key});
        }
        Object val = null;
        synchronized (this) {
            // This still counts as an access, so the key moves away from eviction.
            val = cache.get(key);
        }
        return (V) val;
    }

    @Override
    public void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }
        synchronized (this) {
            for (Map.Entry<K, V> cacheObject : cache.entrySet()) {
                Cache.ifClearable(cacheObject.getValue());
            }
            cache.clear();
        }
        if (Env.isDebug()) {
            MessageLog.d(TAG, "Cache: count = " + cache.entrySet().size() + " maxCount = " + mMaxCount);
        }
    }
}
