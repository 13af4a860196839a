package com.taobao.message.container.annotation.model;

import java.util.Collection;
import java.util.Map;

/**
 * A map from a key to a collection of values, over the backing map it is given; each subclass
 * makes the collection a new key gets.
 */
public abstract class AbstractMultimap<K, V, C extends Collection<V>> {
    protected final Map<K, C> map;

    public AbstractMultimap(Map<K, C> map) {
        this.map = map;
    }

    protected abstract C createNewCollection();

    public synchronized void put(K key, V value) {
        C values = map.get(key);
        if (values == null) {
            values = createNewCollection();
            map.put(key, values);
        }
        values.add(value);
    }

    public synchronized void putAll(K key, Collection<V> values) {
        for (V value : values) {
            put(key, value);
        }
    }

    /** The key's values, or null when it has none. */
    public synchronized C get(K key) {
        return map.get(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /** Takes one value off the key (the key goes when it has no value left): the value, or null when it was not there. */
    public synchronized V remove(K key, V value) {
        C values = map.get(key);
        if (values == null || !values.remove(value)) {
            return null;
        }
        if (values.isEmpty()) {
            map.remove(key);
        }
        return value;
    }

    /** Takes the key off with all its values, which it returns (null when it had none). */
    public synchronized C removeAll(K key) {
        return map.remove(key);
    }
}
