/*
 * Serializes any Map to fastjson text and parses it back as a Map, using the same null and empty
 * rules as the other converters; $ipChange, when set, takes over each typed call.
 */
package com.taobao.message.datasdk.orm.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MapConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Map) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Map convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (Map) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, databaseValue});
        }

        // Null or empty text gives null; malformed text lets the fastjson exception through to the
        // caller.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, Map.class);
    }

    public String convertToDatabaseValue(Map entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        // A null map is written as null rather than as the text of an empty map.
        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }
}
