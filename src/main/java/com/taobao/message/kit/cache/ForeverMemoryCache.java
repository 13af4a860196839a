/*
 * Unbounded in-memory map that never evicts; entries stay until invalid() clears them all. It is
 * backed by a ConcurrentHashMap, so calls from several threads need no outside locking.
 */
package com.taobao.message.kit.cache;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForeverMemoryCache<KEY, VALUE> implements MemoryCache<KEY, VALUE> {
    public static transient volatile IpChange $ipChange;
    private Map<KEY, VALUE> cacheMap = new ConcurrentHashMap();

    public ForeverMemoryCache() {
    }

    @Override
    public void put(KEY key, VALUE value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("put.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, value});
        } else {
            // ConcurrentHashMap throws on a null key or value, so such puts are dropped without
            // notice instead.
            if (key != null && value != null) {
                this.cacheMap.put(key, value);
            }

        }
    }

    @Override
    public VALUE get(KEY key) {
        IpChange ipChange = $ipChange;
        // A null key returns null rather than reaching the map, which would throw.
        return ipChange instanceof IpChange ? (VALUE) ipChange.ipc$dispatch("get.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key}) : (key == null ? null : this.cacheMap.get(key));
    }

    @Override
    public int size() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("size.()I", new Object[]{this})).intValue() : this.cacheMap.size();
    }

    @Override
    public void invalid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("invalid.()V", new Object[]{this});
        } else {
            this.cacheMap.clear();
        }
    }

    @Override
    public Collection<VALUE> valueSet() {
        IpChange ipChange = $ipChange;
        // values() is a live view: later puts and invalid() show through it, and iterating it does
        // not throw on concurrent changes.
        return ipChange instanceof IpChange ? (Collection)ipChange.ipc$dispatch("valueSet.()Ljava/util/Collection;", new Object[]{this}) : this.cacheMap.values();
    }
}
