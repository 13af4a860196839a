/*
 * Walks a fastjson value tree and replaces every string leaf with what
 * JsonFieldResolver.resolveField returns for it against the given data object. Objects and arrays
 * are rewritten in place and returned as the same instances, so callers holding the input see the
 * change.
 */
package com.taobao.android.detail.core.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.JsonFieldResolver;

public class JsonPlaceholderUtils {
    public static transient volatile IpChange $ipChange;

    // Strings are resolved against data; objects and arrays are resolved in place, null array items dropped.
    public static Object resolvePlaceholders(JSONObject data, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{data, value});
        } else if (value == null) {
            return null;
        } else {
            if (value instanceof String) {
                return JsonFieldResolver.resolveField(data, (String) value);
            }
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    // Values other than strings, objects and arrays, such as numbers or booleans,
                    // resolve to null, so inside an object they become null while the key stays.
                    entry.setValue(resolvePlaceholders(data, entry.getValue()));
                }
                return object;
            } else if (!(value instanceof JSONArray)) {
                return null;
            } else {
                JSONArray jSONArray = (JSONArray) value;
                // Results are gathered in a separate list because the array is still being
                // iterated; for [1, "a"] the number is dropped and only a non-null result for "a"
                // remains.
                List<Object> resolved = new ArrayList<>();
                Iterator<Object> it = jSONArray.iterator();
                while (it.hasNext()) {
                    Object resolvePlaceholders = resolvePlaceholders(data, it.next());
                    if (resolvePlaceholders != null) {
                        resolved.add(resolvePlaceholders);
                    }
                }
                jSONArray.clear();
                jSONArray.addAll(resolved);
                return jSONArray;
            }
        }
    }
}
