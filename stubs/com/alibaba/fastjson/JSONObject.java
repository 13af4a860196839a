// Stand-in for fastjson's com.alibaba.fastjson.JSONObject: a JSON object as a Map<String, Object> with lenient typed getters.
package com.alibaba.fastjson;

import com.alibaba.fastjson.util.TypeUtils;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        this(16, false);
    }

    public JSONObject(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null.");
        }
        this.map = map;
    }

    public JSONObject(boolean ordered) {
        this(16, ordered);
    }

    public JSONObject(int initialCapacity) {
        this(initialCapacity, false);
    }

    public JSONObject(int initialCapacity, boolean ordered) {
        // Parsed objects keep their keys in document order.
        this.map = new LinkedHashMap<>(Math.max(initialCapacity, 1));
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> m) {
        map.putAll(m);
        return this;
    }

    public JSONObject fluentRemove(Object key) {
        map.remove(key);
        return this;
    }

    public JSONObject fluentClear() {
        map.clear();
        return this;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return parseObject((String) value);
        }
        return (JSONObject) toJSON(value);
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray((List<Object>) value);
        }
        if (value instanceof String) {
            return parseArray((String) value);
        }
        return (JSONArray) toJSON(value);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return TypeUtils.cast(map.get(key), clazz);
    }

    public <T> T getObject(String key, Type type) {
        return TypeUtils.cast(map.get(key), type);
    }

    public <T> T getObject(String key, TypeReference<T> typeReference) {
        return TypeUtils.cast(map.get(key), typeReference == null ? Object.class : typeReference.getType());
    }

    public Boolean getBoolean(String key) {
        return TypeUtils.castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    public Short getShort(String key) {
        return TypeUtils.castToShort(map.get(key));
    }

    public Integer getInteger(String key) {
        return TypeUtils.castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return TypeUtils.castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

    public Float getFloat(String key) {
        return TypeUtils.castToFloat(map.get(key));
    }

    public float getFloatValue(String key) {
        Float value = getFloat(key);
        return value == null ? 0F : value;
    }

    public Double getDouble(String key) {
        return TypeUtils.castToDouble(map.get(key));
    }

    public double getDoubleValue(String key) {
        Double value = getDouble(key);
        return value == null ? 0D : value;
    }

    public BigDecimal getBigDecimal(String key) {
        return TypeUtils.castToBigDecimal(map.get(key));
    }

    public BigInteger getBigInteger(String key) {
        return TypeUtils.castToBigInteger(map.get(key));
    }

    public String getString(String key) {
        return TypeUtils.castToString(map.get(key));
    }

    public Date getDate(String key) {
        return TypeUtils.castToDate(map.get(key));
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<>(map));
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || map.equals(obj instanceof JSONObject ? ((JSONObject) obj).map : obj);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
