/*
 * Bounded cache that keeps entries in insertion order and drops the oldest once it holds more than
 * mMaxCount. Before a value leaves by eviction, by replacement with an unequal value, or by
 * clear(), its onClear hook runs if it implements Clearable. That lets values delete files or
 * other caches they own. Each access to the map is made under the instance's monitor because
 * LinkedHashMap is not thread-safe.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class FIFOCache<K, V> extends Cache<K, V> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FIFOCache";
    private static final long serialVersionUID = 1L;
    /**
     * accessOrder false keeps insertion order, so get() never refreshes an entry. The field
     * initializer runs after the superclass constructor returns, so the capacity uses whatever
     * that constructor stored in mMaxCount.
     */
    private LinkedHashMap<K, V> cache = new LinkedHashMap<K, V>(this.mMaxCount, 0.75F, false) {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Boolean)ipChange.ipc$dispatch("removeEldestEntry.(Ljava/util/Map$Entry;)Z", new Object[]{this, eldest});
            } else {
                if (this.size() > FIFOCache.this.mMaxCount) {
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("FIFOCache", "kill: " + eldest.getValue());
                    }

                    V value = eldest.getValue();
                    if (value instanceof Clearable) {
                        ((Clearable)value).onClear();
                    }
                }

                return this.size() > FIFOCache.this.mMaxCount;
            }
        }
    };

    public FIFOCache(String uniqueKey, int cacheSize) {
        super(uniqueKey, cacheSize);
    }

    @Override
    public void put(@NonNull K key, @NonNull V value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("put.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, value});
        } else {
            synchronized (this) {
                // An existing key is removed before re-insertion because an insertion-ordered map
                // would keep it at its old position; removing it moves the key to the newest slot.
                if (this.cache.containsKey(key)) {
                    V oldValue = this.cache.get(key);
                    // onClear is skipped when the new value equals the old one, so putting an
                    // equal FilePathCacheObject again does not delete the file it still names.
                    if (!oldValue.equals(value) && oldValue instanceof Clearable) {
                        ((Clearable)oldValue).onClear();
                    }

                    this.cache.remove(key);
                }

                this.cache.put(key, value);
            }

            // The size is read outside the lock, so under concurrent use the logged count may
            // already be stale.
            if (Env.isDebug()) {
                MessageLog.d("FIFOCache", "Cache: count = " + this.cache.size() + " maxCount = " + this.mMaxCount);
            }

        }
    }

    @Override
    public V get(@NonNull K key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (V)ipChange.ipc$dispatch("get.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key});
        } else {
            synchronized(this) {
                return this.cache.get(key);
            }
        }
    }

    @Override
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
        } else {
            synchronized (this) {
                // Hooks run before the map is emptied, so code they call, such as
                // CacheObject.onClear through CacheManager, still sees the entries.
                for (Map.Entry<K, V> entry : this.cache.entrySet()) {
                    V value = entry.getValue();
                    if (value instanceof Clearable) {
                        ((Clearable)value).onClear();
                    }
                }

                this.cache.clear();
            }

            if (Env.isDebug()) {
                MessageLog.d("FIFOCache", "Cache: count = " + this.cache.size() + " maxCount = " + this.mMaxCount);
            }

        }
    }
}
