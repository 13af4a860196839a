/*
 * Keeps objects in a thread-safe map under long ids taken from their hashCode, so callers can pass
 * an id around and look the object up later.
 */
package com.taobao.pha.core.controller;

import android.support.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Object 缓存类，线程安全
 */
public class ObjectIdCache {

    private final ConcurrentHashMap<Long, Object> objectsById = new ConcurrentHashMap<>();

    public long register(@NonNull Object object) {
        // 以 hashCode 作为 id，同一 id 的旧对象会被覆盖
        long id = object.hashCode();
        objectsById.put(id, object);
        return id;
    }

    public void clear() {
        objectsById.clear();
    }

    public <T> T get(long id) {
        Object object = objectsById.get(id);
        if (object != null) {
            // Unchecked cast: a wrong T fails only where the caller uses the result.
            return (T)(object);
        }
        return null;
    }
}
