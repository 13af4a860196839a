package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Null becomes "", any other string is returned unchanged.
     */
    public static String nullToEmpty(String value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value}) : value == null ? "" : value;
    }

    /**
     * Both null and "" fall back to defaultValue. A string of spaces is kept, because TextUtils.isEmpty
     * checks only the length.
     */
    public static String emptyToDefault(String value, String defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, defaultValue}) : TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static class StringConverter implements Converter2<String> {
        public static transient volatile IpChange $ipChange;

        @Override // app.core.Converter2
        public String convert(Object value) {
            return asString(value);
        }

        /**
         * Anything that is not already a String maps to null, numbers included, so mapList and
         * mapMap drop it instead of converting it with toString.
         */
        public String asString(Object value) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, value}) : value instanceof String ? (String) value : null;
        }
    }

    /**
     * Null input gives an empty list. Items whose conversion throws or returns null are left out,
     * so the result can be shorter than the array and positions need not line up.
     */
    public static <T> ArrayList<T> mapList(JSONArray jSONArray, Converter2<T> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Ltb/bgc;)Ljava/util/ArrayList;", new Object[]{jSONArray, converter});
        }
        if (jSONArray == null) {
            return new ArrayList<>();
        }
        ArrayList<T> arrayList = new ArrayList<>(jSONArray.size());
        Iterator<Object> it = jSONArray.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            T t = null;
            try {
                t = converter.convert(item);
            } catch (Throwable th) {
                Log.e("DetailModel", "error", th);
            }
            if (t != null) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }

    /**
     * Null input gives an empty map. An entry whose conversion throws or returns null is left out,
     * and that failure is not logged.
     */
    public static <V> HashMap<String, V> mapMap(JSONObject jSONObject, Converter2<V> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ltb/bgc;)Ljava/util/HashMap;", new Object[]{jSONObject, converter});
        } else if (jSONObject == null) {
            return new HashMap<>();
        } else {
            HashMap<String, V> hashMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
                V v = null;
                String key;
                try {
                    key = entry.getKey();
                    v = converter.convert(entry.getValue());
                } catch (Throwable th) {
                    key = null;
                }
                if (v != null) {
                    hashMap.put(key, v);
                }
            }
            return hashMap;
        }
    }
}
