/*
 * Null-safe helpers for fastjson data: string defaulting, and conversion of a JSONArray or
 * JSONObject into a typed ArrayList or HashMap through a Converter2 such as StringConverter. When
 * no dispatcher is set, the mapping methods return a new container even for null input, swallow
 * converter exceptions and leave out any element whose conversion yields null. Each static method
 * first checks the $ipChange field; when it holds an instance, the arguments go to its
 * ipc$dispatch and that result is returned instead of running the method body.
 */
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
    /**
     * Read at the start of each static method below; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    public static String nullToEmpty(String value) {
        IpChange ipChange = $ipChange;
        // Example: null becomes "", while "abc" is returned unchanged.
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

    /**
     * Accepts only String instances; a number such as 5 converts to null, which makes mapList and
     * mapMap drop it.
     */
    public static class StringConverter implements Converter2<String> {
        public static transient volatile IpChange $ipChange;

        @Override // app.core.Converter2
        public String convert(Object value) {
            return asString(value);
        }

        public String asString(Object value) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, value}) : value instanceof String ? (String) value : null;
        }
    }

    public static <T> ArrayList<T> mapList(JSONArray array, Converter2<T> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Ltb/bgc;)Ljava/util/ArrayList;", new Object[]{array, converter});
        }
        // A null array yields a new empty list, so callers can iterate the result without a null
        // check.
        if (array == null) {
            return new ArrayList<>();
        }
        // Capacity is the array size, an upper bound because failed or null conversions are
        // skipped; for example ["a", 3, "b"] with StringConverter gives ["a", "b"].
        ArrayList<T> results = new ArrayList<>(array.size());
        Iterator<Object> it = array.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            T converted = null;
            try {
                converted = converter.convert(item);
            } catch (Throwable th) {
                // A throwing converter is only logged under the tag DetailModel and its item is
                // dropped, so one bad element does not abort the whole list.
                Log.e("DetailModel", "error", th);
            }
            if (converted != null) {
                results.add(converted);
            }
        }
        return results;
    }

    public static <V> HashMap<String, V> mapMap(JSONObject object, Converter2<V> converter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ltb/bgc;)Ljava/util/HashMap;", new Object[]{object, converter});
        } else if (object == null) {
            return new HashMap<>();
        } else {
            HashMap<String, V> results = new HashMap<>();
            // Keys are copied unchanged; unlike mapList, a throwing converter here is not logged.
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                V converted = null;
                String key;
                try {
                    key = entry.getKey();
                    converted = converter.convert(entry.getValue());
                } catch (Throwable th) {
                    key = null;
                }
                // converted is assigned only after convert returns, so a throw leaves it null and
                // the null key set in the catch block never reaches put.
                if (converted != null) {
                    results.put(key, converted);
                }
            }
            return results;
        }
    }
}
