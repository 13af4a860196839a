/*
 * Process-wide in-memory ConfigProvider that holds typed values in a ConcurrentHashMap keyed by
 * string. The typed put methods box the value and pass it to putValue. putValue skips null keys
 * and values and refuses to change the boxed type already stored for a key. The typed getters read
 * through getValue, cast the result, and return the caller's default when nothing is stored.
 * ApmImpl.getConfig returns this singleton, so values put here are what ApmFacade.getConfig
 * readers see once ApmImpl is the delegate.
 */
package com.taobao.application.common.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.ConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigProviderImpl implements ConfigProvider {
    public static transient volatile IpChange $ipChange;
    /**
     * Allows reads and writes from several threads without locking; it rejects null keys and
     * values, which putValue filters out first.
     */
    private final Map<String, Object> values = new ConcurrentHashMap();

    private ConfigProviderImpl() {
    }

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        public static final ConfigProviderImpl INSTANCE = new ConfigProviderImpl();
    }

    public static ConfigProviderImpl getInstance() {
        IpChange ipChange = $ipChange;
        // SingletonHolder gives one lazily created instance, and the private constructor prevents
        // any other.
        return ipChange instanceof IpChange ? (ConfigProviderImpl) ipChange.ipc$dispatch("a.()Lcom/taobao/application/common/impl/d;", new Object[0]) : SingletonHolder.INSTANCE;
    }

    @Override // com.taobao.application.common.ConfigProvider
    public int getInt(String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{this, key, new Integer(defaultValue)})).intValue();
        }
        // The cast assumes the key was stored with putInt; after putLong("t", 5L), getInt("t", 0)
        // throws ClassCastException instead of returning 0.
        Integer num = (Integer) getValue(key);
        // With nothing stored, getInt("n", 3) returns 3; after putInt("n", 8) it returns 8.
        return num != null ? num.intValue() : defaultValue;
    }

    public void putInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;I)V", new Object[]{this, key, new Integer(value)});
        } else {
            putValue(key, Integer.valueOf(value));
        }
    }

    @Override // com.taobao.application.common.ConfigProvider
    public long getLong(String key, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{this, key, new Long(defaultValue)})).longValue();
        }
        Long l = (Long) getValue(key);
        return l != null ? l.longValue() : defaultValue;
    }

    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;J)V", new Object[]{this, key, new Long(value)});
        } else {
            putValue(key, Long.valueOf(value));
        }
    }

    public void putFloat(String key, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;F)V", new Object[]{this, key, new Float(value)});
        } else {
            putValue(key, Float.valueOf(value));
        }
    }

    @Override // com.taobao.application.common.ConfigProvider
    public String getString(String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        String value = (String) getValue(key);
        // A null value is never stored, so null here always means the key is absent.
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else {
            // Passing a null value does nothing and leaves any earlier string in place rather than
            // clearing it.
            putValue(key, value);
        }
    }

    @Override // com.taobao.application.common.ConfigProvider
    public boolean getBoolean(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
        }
        Boolean bool = (Boolean) getValue(key);
        return bool != null ? bool.booleanValue() : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)V", new Object[]{this, key, new Boolean(value)});
        } else {
            putValue(key, Boolean.valueOf(value));
        }
    }

    private <T> T getValue(String key) {
        IpChange ipChange = $ipChange;
        // Returns null for an absent key; ConcurrentHashMap.get throws NullPointerException for a
        // null key, so getters must not pass one.
        return ipChange instanceof IpChange ? (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key}) : (T) this.values.get(key);
    }

    private void putValue(String key, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, obj});
        } else if (key != null && obj != null) {
            Object previous = this.values.get(key);
            // The first put fixes the type for a key: after putInt("k", 1), putLong("k", 2L)
            // throws because Long differs from Integer, while putInt("k", 2) replaces the value.
            if (previous != null && previous.getClass() != obj.getClass()) {
                throw new IllegalArgumentException(String.format("new value type:%s != old value type:%s", obj.getClass(), previous.getClass()));
            }
            this.values.put(key, obj);
        }
    }
}
