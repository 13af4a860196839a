/*
 * Stores a list of Target values as one fastjson array string and reads it back as a typed list;
 * each typed method hands off to $ipChange when that static field is set.
 */
package com.taobao.message.datasdk.orm.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.util.List;

public class TargetListConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<Target> convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (List<Target>) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, databaseValue});
        }

        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        // The anonymous TypeReference keeps the element type List<Target> at runtime, so fastjson
        // builds Target elements instead of generic JSON objects; text "[]" gives an empty list,
        // while empty text already returned null above.
        return JSON.parseObject(databaseValue, new TypeReference<List<Target>>() {});
    }

    public String convertToDatabaseValue(List<Target> entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/util/List;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }
}
