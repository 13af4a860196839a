/*
 * Helpers over raw Maps that tolerate empty input: a conditional put of string values, a putAll
 * that skips a null source, and int parsing with a fallback. The three-argument putIfNotEmpty
 * delegates to the four-argument form with addEmpty false. Each method first forwards to $ipChange
 * when it is set.
 */
package com.taobao.android.publisher.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MapUtils {

    public static transient volatile IpChange $ipChange;

    public static void putIfNotEmpty(Map map, String key, String value, boolean addEmpty) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{map, key, value, new Boolean(addEmpty)});
            return;
        }
        // With addEmpty true, an empty or null value is stored as "" and never as null. With
        // addEmpty false it is skipped. Example: ("k", null, true) puts k -> "".
        if (!TextUtils.isEmpty(value) || addEmpty) {
            map.put(key, TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public static void putIfNotEmpty(Map map, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{map, key, value});
        } else {
            putIfNotEmpty(map, key, value, false);
        }
    }

    public static void putAll(Map map, Map anotherMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;)V", new Object[]{map, anotherMap});
            return;
        }
        if (anotherMap != null) {
            map.putAll(anotherMap);
        }
    }

    public static int getInt(Map map, String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;I)I", new Object[]{map, key, new Integer(defaultValue)})).intValue();
        }
        // A key mapped to null still passes containsKey. parseInt(null) then throws, and the catch
        // returns the default.
        if (TextUtils.isEmpty(key) || map == null || !map.containsKey(key)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt((String) map.get(key));
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
