/*
 * Registers objects under string keys in one shared map reached through getInstance; put and
 * remove lock the instance, and remove is the only way to get a value back.
 */
package com.taobao.android.publisher.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于对象注册
 */
public final class ObjectRegistry {

    private static ObjectRegistry instance;

    public static ObjectRegistry getInstance() {
        if (instance == null) {
            synchronized (ObjectRegistry.class) {
                if (instance == null) {
                    instance = new ObjectRegistry();
                }
            }
        }
        return instance;
    }

    private final Map<String, Object> store = new HashMap<>();

    private ObjectRegistry() {
    }

    public synchronized void put(String key, Object value) {
        store.put(key, value);
    }

    public synchronized Object remove(String key) {
        // Returns null both when the key is absent and when null was stored.
        return store.remove(key);
    }
}
