package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A map from a key to several values (written from the sentry's scene recorder and region manager). */
public class MultiMap<K, V> {
    private final Map<K, List<V>> map = new HashMap<>();

    public synchronized void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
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
    public synchronized Collection<V> get(K key) {
        return map.get(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /** Takes one value off the key (the key goes when it has no value left): the value, or null when it was not there. */
    public synchronized V remove(K key, V value) {
        List<V> values = map.get(key);
        if (values == null || !values.remove(value)) {
            return null;
        }
        if (values.isEmpty()) {
            map.remove(key);
        }
        return value;
    }

    /** Takes the key off with all its values, which it returns (null when it had none). */
    public synchronized Collection<V> removeAll(K key) {
        return map.remove(key);
    }
}
