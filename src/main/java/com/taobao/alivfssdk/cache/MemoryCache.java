package com.taobao.alivfssdk.cache;

/**
 * The memory tier of a disk storage: the serialized bytes of recently read or written entries.
 */
public interface MemoryCache<K, V> {
    V get(K key);

    void put(K key, V value);

    V remove(K key);

    void clear();
}
