package com.taobao.phenix.cache;

/**
 * An entry of HotEndLruCache's circular list: its key, value and size, how often it was visited
 * (once when put), whether it sits in the cold region or was pre-evicted, and its neighbours.
 */
public class LruNode<K, V> {
    public K key;
    public V value;
    public int size;
    public int visitCount = 1;
    public boolean inColdRegion;
    public boolean preEvicted;
    public LruNode<K, V> prev;
    public LruNode<K, V> next;

    public LruNode(K key, V value, int size) {
        this.key = key;
        this.value = value;
        this.size = size;
    }

    /**
     * Puts this entry just before the given one.
     */
    public void link(LruNode<K, V> node) {
        next = node;
        prev = node.prev;
        node.prev.next = this;
        node.prev = this;
    }
}
