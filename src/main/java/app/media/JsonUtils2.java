/*
 * Helpers that turn fastjson arrays and objects into Java lists and maps by running every element
 * through a Converter3, plus two small string defaults. parseList and parseMap walk the container,
 * convert each element, and keep only results that are non-null and did not throw. StringConverter
 * is a ready-made Converter3 that lets only String values through, so pairing it with parseList or
 * parseMap yields strings alone. Each public method first checks the patch hook and, when it is
 * set, returns the hook's result and skips the body.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils2 {
    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;

    /**
     * Returns defvalue when value is null or has length zero: ("", "x") gives "x", but " " is kept
     * because only empty counts.
     */
    public static String defaultIfEmpty(String value, String defvalue) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            Object result = ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, defvalue});
            return (String) result;
        }
        return TextUtils.isEmpty(value) ? defvalue : value;
    }

    /**
     * A null array yields a new empty list rather than null, so callers can iterate the result
     * directly.
     */
    public static <T> ArrayList<T> parseList(JSONArray jsonArray, Converter3<T> converter3) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            Object result = ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Ltb/cab;)Ljava/util/ArrayList;", new Object[]{jsonArray, converter3});
            return (ArrayList) result;
        }
        if (jsonArray == null) {
            return new ArrayList<>();
        }
        // The array length is an upper bound on the size, since dropped elements make the result
        // shorter: 3 elements with one throwing give 2 items.
        ArrayList<T> items = new ArrayList<>(jsonArray.size());
        for (Object element : jsonArray) {
            T n;
            try {
                // Any Throwable from the converter, including Errors, is logged under the
                // "DetailModel" tag and only that element is dropped, so one bad element does not
                // end the loop.
                n = converter3.convert(element);
            } catch (Throwable t) {
                Log.e("DetailModel", "error", t);
                n = null;
            }
            if (n != null) {
                items.add(n);
            }
        }
        return items;
    }

    /**
     * A null object yields an empty map; keys are copied as they are, and entries whose value
     * converts to null or throws are left out without any log.
     */
    public static <V> HashMap<String, V> parseMap(JSONObject jsonObject, Converter3<V> converter3) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            Object result = ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ltb/cab;)Ljava/util/HashMap;", new Object[]{jsonObject, converter3});
            return (HashMap<String, V>) result;
        }
        if (jsonObject == null) {
            return new HashMap<>();
        }
        // A HashMap is used, so iterating the result does not follow the key order of the JSON
        // object.
        HashMap<String, V> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String key = null;
            V n = null;
            try {
                key = entry.getKey();
                n = converter3.convert(entry.getValue());
            } catch (Throwable th) {
                // entries that fail to convert are skipped
            }
            if (n != null) {
                map.put(key, n);
            }
        }
        return map;
    }

    /**
     * Raw Converter3 whose convert delegates to asString, so numbers or nested objects become null
     * and are then dropped by parseList and parseMap.
     */
    public static class StringConverter implements Converter3 {
        // Hot-patch hook: when set, calls are dispatched to the patch instead.
        public static transient volatile IpChange $ipChange;

        @Override // app.media.Converter3
        public Object convert(Object value) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
            }
            return asString(value);
        }

        public String asString(Object value) {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, value});
            }
            // Only actual String instances pass: a number 5 gives null, not "5".
            return value instanceof String ? (String) value : null;
        }
    }

    /**
     * Maps null to "" and returns every other value, including "", unchanged.
     */
    public static String nullToEmpty(String value) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value});
        }
        return value == null ? "" : value;
    }
}
