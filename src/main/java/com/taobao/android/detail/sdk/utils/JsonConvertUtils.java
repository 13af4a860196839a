/*
 * Null-tolerant helpers for reading fastjson data: string defaults, and building a list or map by
 * passing each JSON element through a Converter. parseList and parseMap always return a new
 * collection, empty for a null container, and any element whose conversion throws or yields null
 * is left out. StringConverter is a Converter that keeps only String values. Each method first
 * hands the call to $ipChange when that field is set.
 */
package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonConvertUtils {
    public static transient volatile IpChange $ipChange;

    public static String nullToEmpty(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        } else if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    public static String defaultIfEmpty(String text, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{text, defaultValue});
        } else if (TextUtils.isEmpty(text)) {
            return defaultValue;
        } else {
            return text;
        }
    }

    public static <T> ArrayList<T> parseList(JSONArray array, Converter<T> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/ArrayList;", new Object[]{array, converter});
        } else if (array == null) {
            return new ArrayList<>();
        } else {
            // Sized for every element, though the result can be shorter once skipped elements are
            // dropped.
            ArrayList<T> list = new ArrayList<>(array.size());
            for (Object element : array) {
                T item = null;
                // Throwable is caught, so even an Error from the converter only drops that one
                // element.
                try {
                    item = converter.convert(element);
                } catch (Throwable ignored) {
                }
                // elements that fail to convert or convert to null are skipped
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
    }

    public static <V> HashMap<String, V> parseMap(JSONObject object, Converter<V> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/HashMap;", new Object[]{object, converter});
        } else if (object == null) {
            return new HashMap<>();
        } else {
            HashMap<String, V> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                String resultKey = null;
                V value = null;
                try {
                    // The key is read before converting so that a failed conversion leaves both
                    // resultKey and value null.
                    String key = entry.getKey();
                    value = converter.convert(entry.getValue());
                    resultKey = key;
                } catch (Throwable ignored) {
                }
                // value is non-null only when convert returned normally, so resultKey always holds
                // the entry's key here.
                if (value != null) {
                    map.put(resultKey, value);
                }
            }
            return map;
        }
    }

    /**
     * Raw Converter that passes String values through and maps anything else to null; used with
     * parseList, ["a", 1, "b"] yields ["a", "b"].
     */
    public static class StringConverter implements Converter {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object convert(Object value) {
            return asString(value);
        }

        public String asString(Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, value});
            } else if (value instanceof String) {
                return (String) value;
            } else {
                return null;
            }
        }
    }
}
