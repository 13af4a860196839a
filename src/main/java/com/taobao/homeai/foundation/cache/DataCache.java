package com.taobao.homeai.foundation.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide data cache by key, emptied when the home page's data flag changes.
 */
public class DataCache {
    private static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    public static Object get(String key) {
        return key == null ? null : DATA.get(key);
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            DATA.remove(key);
        } else {
            DATA.put(key, value);
        }
    }

    public static void clearAll() {
        DATA.clear();
    }
}
