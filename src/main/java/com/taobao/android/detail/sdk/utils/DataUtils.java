/*
 * Converts fastjson arrays and objects into typed Java collections through a Converter that maps
 * each element, and offers small null and empty string fallbacks. toList and toMap share one rule:
 * an element whose conversion throws or returns null is dropped, so the result can be shorter than
 * the input and never holds null values. StringConverter is one such Converter and keeps only
 * String elements. Each static method first checks $ipChange and, when it is set, hands the call
 * and its arguments to it and returns that result instead of running its own body.
 */
package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataUtils {
    /**
     * When non-null, every static method of this class forwards its call to this object; while it
     * is null the method bodies run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Keeps String values as they are and maps every other value, numbers included, to null, so
     * toList with it turns ["a", 1, "b"] into ["a", "b"].
     */
    public static class StringConverter implements Converter {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object convert(Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
            }
            return toStringValue(value);
        }

        public String toStringValue(Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
            } else if (object instanceof String) {
                return (String) object;
            } else {
                return null;
            }
        }
    }

    public static String nullToEmpty(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        } else if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * A null array gives a new empty list rather than null; the list is presized to the input
     * size, which is only an upper bound because rejected items are skipped.
     */
    public static <T> ArrayList<T> toList(JSONArray jSONArray, Converter<T> itemConverter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/ArrayList;", new Object[]{jSONArray, itemConverter});
        } else if (jSONArray == null) {
            return new ArrayList<>();
        } else {
            ArrayList<T> list = new ArrayList<>(jSONArray.size());
            Iterator it = jSONArray.iterator();
            while (it.hasNext()) {
                // Reset for each item so that a converter which throws leaves nothing to add; the
                // exception is swallowed and the item skipped.
                T t = null;
                try {
                    t = itemConverter.convert(it.next());
                } catch (Throwable unused) {
                }
                if (t != null) {
                    list.add(t);
                }
            }
            return list;
        }
    }

    /**
     * Mirrors toList for objects: a null object gives an empty map, and an entry is left out when
     * its key cast or its conversion throws or the converted value is null.
     */
    public static <V> HashMap<String, V> toMap(JSONObject object, Converter<V> itemConverter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/HashMap;", new Object[]{object, itemConverter});
        } else if (object == null) {
            return new HashMap<>();
        } else {
            HashMap<String, V> map = new HashMap<>();
            for (Map.Entry next : object.entrySet()) {
                V v = null;
                String key = null;
                try {
                    key = (String) next.getKey();
                    v = itemConverter.convert(next.getValue());
                } catch (Throwable unused) {
                }
                // Only the value is checked, so a null key present in the object is still stored,
                // which HashMap allows.
                if (v != null) {
                    map.put(key, v);
                }
            }
            return map;
        }
    }

    /**
     * Unlike nullToEmpty, an empty string also falls back to defaultValue. defaultValue is returned as is, even
     * when it is null.
     */
    public static String defaultIfEmpty(String text, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{text, defaultValue});
        } else if (TextUtils.isEmpty(text)) {
            return defaultValue;
        } else {
            return text;
        }
    }
}
