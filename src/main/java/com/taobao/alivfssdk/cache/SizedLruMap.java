package com.taobao.alivfssdk.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory tier bounded by the summed sizeOf of its values: a put past the limit drops the least
 * recently used entries until the total is at most (1 - trimRatio) of it, so a full cache is not
 * trimmed again at each put. A value larger than the limit is not kept.
 */
public abstract class SizedLruMap<K, V> implements MemoryCache<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
    private final int maxSize;
    private final float trimRatio;
    private int size;

    public SizedLruMap(int maxSize, float trimRatio) {
        this.maxSize = maxSize;
        this.trimRatio = trimRatio;
    }

    public abstract int sizeOf(V value);

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(K key, V value) {
        remove(key);
        int valueSize = sizeOf(value);
        if (valueSize > maxSize) {
            return;
        }
        map.put(key, value);
        size += valueSize;
        if (size > maxSize) {
            int target = (int) (maxSize * (1 - trimRatio));
            Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
            while (size > target && it.hasNext()) {
                Map.Entry<K, V> eldest = it.next();
                if (eldest.getKey().equals(key)) {
                    continue;
                }
                size -= sizeOf(eldest.getValue());
                it.remove();
            }
        }
    }

    @Override
    public synchronized V remove(K key) {
        V old = map.remove(key);
        if (old != null) {
            size -= sizeOf(old);
        }
        return old;
    }

    @Override
    public synchronized void clear() {
        map.clear();
        size = 0;
    }
}
