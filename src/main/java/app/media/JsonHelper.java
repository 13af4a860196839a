/*
 * Converts fastjson arrays and objects into Java lists and maps through a caller-supplied
 * converter, silently dropping entries that fail.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Json帮助类
 */
public class JsonHelper {
    /**
     * A null array gives an empty list. An element is skipped if the converter throws or returns
     * null, so three items with one failure yield a list of two.
     */
    public static <T> ArrayList<T> toList(JSONArray array,
                                          Converter2<T> converter) {
        if (array == null) {
            return new ArrayList<T>();
        }
        ArrayList<T> results = new ArrayList<T>(array.size());
        for (Object item : array) {
            T parse = null;
            try {
                parse = converter.convert(item);
            } catch (Throwable e) {
            }
            if (parse != null) {
                results.add(parse);
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    public static <V> HashMap<String, V> toMap(JSONObject object,
                                               Converter2<V> converter) {
        if (object == null) {
            return new HashMap<String, V>();
        }
        HashMap<String, V> results = new HashMap<String, V>();
        for (Map.Entry<String, Object> item : object.entrySet()) {
            String key = null;
            V parse = null;
            try {
                // Failures are swallowed per entry, and entries whose converted value is null are
                // left out, so the result's keys are a subset of the object's keys.
                key = item.getKey();
                parse = converter.convert(item.getValue());
            } catch (Throwable e) {
            }
            if (parse != null) {
                results.put(key, parse);
            }
        }
        return results;
    }

    public static String nullToEmpty(String string) {
        // Returns the empty string for null and any other string unchanged.
        return string == null ? "" : string;
    }
}
