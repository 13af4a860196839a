/*
 * Contract for an in-memory cache: put, get, size, invalidate and list values.
 */
package com.taobao.message.kit.cache;

import java.util.Collection;

public interface MemoryCache<KEY, VALUE> {
    void put(KEY key, VALUE value);

    VALUE get(KEY key);

    int size();

    void invalid();

    Collection<VALUE> valueSet();

}
