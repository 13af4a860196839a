/*
 * Contract for a weighted key-value cache with policy-tagged puts, weight trimming and resizable
 * limits.
 */
package com.taobao.phenix.cache;

public interface Cache2<K, V> {
    boolean put(int policy, K key, V value);

    V get(K key);

    V remove(K key);

    void clear();

    int weight();

    int maxSize();

    boolean trimTo(int maxWeight);

    void configure(int maxSize, float hotRatio);

    float hotRatio();
}
