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
    public static transient volatile IpChange $ipChange;

    /**
     * Keeps only String items. Any other type converts to null, which toList and toMap then drop.
     */
    public static class StringConverter implements Converter {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object convert(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
            }
            return toStringValue(obj);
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

    public static String nullToEmpty(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * A null array gives an empty, mutable list. Elements whose conversion throws or yields null
     * are skipped, so the result can be shorter than the array.
     */
    public static <T> ArrayList<T> toList(JSONArray jSONArray, Converter<T> itemConverter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/ArrayList;", new Object[]{jSONArray, itemConverter});
        } else if (jSONArray == null) {
            return new ArrayList<>();
        } else {
            // Sized to the array length, the most items that can be kept.
            ArrayList<T> arrayList = new ArrayList<>(jSONArray.size());
            Iterator it = jSONArray.iterator();
            while (it.hasNext()) {
                T t = null;
                try {
                    t = itemConverter.convert(it.next());
                } catch (Throwable unused) {
                }
                if (t != null) {
                    arrayList.add(t);
                }
            }
            return arrayList;
        }
    }

    /**
     * Follows the same rules as toList. A null object gives an empty map, and entries whose value
     * converts to null or throws are left out.
     */
    public static <V> HashMap<String, V> toMap(JSONObject jSONObject, Converter<V> itemConverter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/android/detail/sdk/utils/g;)Ljava/util/HashMap;", new Object[]{jSONObject, itemConverter});
        } else if (jSONObject == null) {
            return new HashMap<>();
        } else {
            HashMap<String, V> hashMap = new HashMap<>();
            for (Map.Entry next : jSONObject.entrySet()) {
                V v = null;
                String str = null;
                try {
                    // A key that is not a String throws here, leaving v null, so that entry is
                    // skipped as well.
                    str = (String) next.getKey();
                    v = itemConverter.convert(next.getValue());
                } catch (Throwable unused) {
                }
                if (v != null) {
                    hashMap.put(str, v);
                }
            }
            return hashMap;
        }
    }

    /**
     * Unlike nullToEmpty, an empty string also falls back to str2. str2 is returned as is, even
     * when it is null.
     */
    public static String defaultIfEmpty(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        } else if (TextUtils.isEmpty(str)) {
            return str2;
        } else {
            return str;
        }
    }
}
