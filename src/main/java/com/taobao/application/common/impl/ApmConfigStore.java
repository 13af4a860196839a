/*
 * Keeps one process-wide map of configuration values that typed getters read and typed putters
 * write. getInstance returns the single instance that the StoreHolder class creates when it is
 * first initialized. Each typed accessor goes through the private getValue or putValue, which work
 * on a ConcurrentHashMap, so single reads and writes from different threads are safe for the map.
 * A key keeps the value class it was first written with: putValue rejects a later write of another
 * class, and a typed getter used on a key of another class fails its cast.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.ConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * APM配置存储对象,支持内部进行修改
 */

public class ApmConfigStore implements ConfigProvider {
    /**
     * When this static hook is non-null, each method of the class passes its call and boxed
     * arguments to ipc$dispatch and returns that result instead of running its own body. When it
     * is null, the body below runs.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * ConcurrentHashMap accepts neither null keys nor null values. Nothing in this class removes
     * an entry once it is stored.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * The constructor is private, so the StoreHolder field holds the only instance.
     */
    private ApmConfigStore() {
    }

    public static class StoreHolder {
        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        /**
         * This is built when StoreHolder is first initialized. JVM class-initialization locking
         * makes that happen once, even when several threads call getInstance for the first time
         * together.
         */
        public static final ApmConfigStore instance = new ApmConfigStore();
    }

    public static ApmConfigStore getInstance() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ApmConfigStore) ipChange.ipc$dispatch("a.()Lcom/taobao/application/common/impl/d;", new Object[0]);
        } else {
            return StoreHolder.instance;
        }
    }

    @Override
    public int getInt(String key, int defVal) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{this, key, new Integer(defVal)})).intValue();
        }
        // The cast from getValue is unchecked, so it takes effect at this assignment. A key stored
        // as another class, such as a Long from putLong, throws ClassCastException here instead of
        // returning defVal. A missing key gives null.
        Integer value = getValue(key);
        // The value is unboxed only when it is non-null. For example, putInt("k", 7) then
        // getInt("k", 0) gives 7, and getInt("x", 0) for an unknown key gives 0.
        return value != null ? value : defVal;
    }

    public void putInt(String key, int value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;I)V", new Object[]{this, key, new Integer(value)});
            return;
        }
        // The int is boxed to Integer, so from now on this key can only be overwritten through
        // putInt.
        putValue(key, value);
    }

    @Override
    public long getLong(String key, long defVal) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{this, key, new Long(defVal)})).longValue();
        }
        Long value = getValue(key);
        return value != null ? value : defVal;
    }

    public void putLong(String key, long value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;J)V", new Object[]{this, key, new Long(value)});
            return;
        }
        // The long is boxed to Long, so a later putInt on the same key fails the class check in
        // putValue.
        putValue(key, value);
    }

    public float getFloat(String key, float defVal) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;F)F", new Object[]{this, key, new Float(defVal)})).floatValue();
        }
        Float value = getValue(key);
        return value != null ? value : defVal;
    }

    public void putFloat(String key, float value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;F)V", new Object[]{this, key, new Float(value)});
            return;
        }
        // The float is boxed to Float. Reading this key with getInt or getLong throws instead of
        // converting.
        putValue(key, value);
    }

    @Override
    public String getString(String key, String defVal) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defVal});
        }
        String value = getValue(key);
        return value != null ? value : defVal;
    }

    public void putString(String key, String value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        // putValue ignores a null string. So putString("k", null) leaves any earlier value in
        // place, and getString keeps returning it.
        putValue(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new Object[]{this, key, new Boolean(defVal)});
        }
        Boolean value = getValue(key);
        return value != null ? value : defVal;
    }

    public void putBoolean(String key, boolean value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)V", new Object[]{this, key, new Boolean(value)});
            return;
        }
        // The boolean is boxed to Boolean. It is stored under the same rules as the other types.
        putValue(key, value);
    }

    private <T> T getValue(String key) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
        }
        // T is erased, so nothing is checked here. The caller's typed variable performs the real
        // cast.
        return (T) values.get(key);
    }

    private void putValue(String key, Object value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // A null key or value is silently dropped, because the ConcurrentHashMap would throw
        // NullPointerException on either one.
        if (key != null && value != null) {
            Object oValue = values.get(key);
            // The check happens before the put. For example, putInt("k", 1) then
            // putLong("k", 2L) throws and leaves 1 stored, so a later getInt("k", 0) still
            // returns 1. The exact class must match, so Integer and Long count as
            // different.
            if (oValue != null && oValue.getClass() != value.getClass()) {
                throw new IllegalArgumentException(String.format("new value type:%s != old value type:%s", value.getClass(), oValue.getClass()));
            }
            values.put(key, value);
        }
    }
}
