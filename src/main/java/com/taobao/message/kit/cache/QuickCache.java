/*
 * Unbounded cache backed by a ConcurrentHashMap. put and get go straight to the map without
 * locking, nothing is evicted, and entries stay until clear runs. clear walks the entries under
 * the instance lock, calls onClear on each Clearable value, then empties the map.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * QuickCache 不限制容量,没有驱逐算法,内存泄漏:可能会导致内存泄漏
 */
public class QuickCache<K, V> extends Cache<K, V> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "QuickCache";
    private static final long serialVersionUID = 1L;

    @NonNull
    private Map<K, V> mCache =
            new ConcurrentHashMap<>();

    public QuickCache(String name) {
        // mMaxCount is read in this class only by the debug logs.
        super(name, Integer.MAX_VALUE);
    }

    @Override
    public void put(@NonNull K key, @NonNull V value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("put.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        mCache.put(key, value);
        if (Env.isDebug()) {
            MessageLog.d(TAG, "Cache: count = " + mCache.entrySet().size() + " maxCount = " + mMaxCount);
        }
    }

    @Override
    public V get(@NonNull K key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (V) change.ipc$dispatch("get.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key});
        }
        return mCache.get(key);
    }

    @Override
    public void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }
        synchronized (this) {
            for (Map.Entry<K, V> cacheObject : mCache.entrySet()) {
                V value = cacheObject.getValue();
                // Only Clearable values get clean-up; other values are simply dropped by the clear
                // that follows.
                if (value instanceof Clearable) {
                    Clearable clearable = (Clearable) value;
                    clearable.onClear();
                }
            }
            mCache.clear();
        }
        if (Env.isDebug()) {
            MessageLog.d(TAG, "Cache: count = " + mCache.entrySet().size() + " maxCount = " + mMaxCount);
        }
    }
}
