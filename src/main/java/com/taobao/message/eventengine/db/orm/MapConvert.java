/*
 * Converts a Map to a JSON string for storage and back again with fastjson. A null map and a null
 * or empty string both map to null, so an empty value round-trips as null. The Object overloads
 * cast and delegate, throwing ClassCastException for any other type.
 */
package com.taobao.message.eventengine.db.orm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * map dao to json
 */
public class MapConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Map) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Map convertToEntityProperty(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, s});
        } else if (TextUtils.isEmpty(s)) {
            return null;
        } else {
            // For example, the string {"a":1} yields a Map whose key a maps to 1.
            return JSON.parseObject(s, Map.class);
        }
    }

    public String convertToDatabaseValue(Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, map});
        } else if (map == null) {
            return null;
        } else {
            return JSONObject.toJSONString(map);
        }
    }
}
