package com.taobao.message.kit.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Null-safe checks and copies for collections and maps.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A new map with the same entries, or null for null.
     */
    public static <K, V> Map<K, V> mapClone(Map<K, V> map) {
        return map == null ? null : new HashMap<>(map);
    }

    /**
     * A new map holding the old entries overlaid by the new ones; either side may be null.
     */
    public static <K, V> Map<K, V> mapMerge(Map<K, V> oldMap, Map<K, V> newMap) {
        Map<K, V> merged = new HashMap<>();
        if (oldMap != null) {
            merged.putAll(oldMap);
        }
        if (newMap != null) {
            merged.putAll(newMap);
        }
        return merged;
    }
}
