/*
 * Walks a fastjson tree and rewrites every string leaf through JsonFieldResolver.resolveField,
 * passing js along with each string and recursing into nested objects and arrays. Objects keep all
 * their keys, while arrays lose elements that resolve to null, so the tree can shrink. When the
 * static $ipChange field holds an instance, resolve forwards its arguments there instead.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.JsonFieldResolver;

public class TemplateResolver {
    public static transient volatile IpChange $ipChange;

    /**
     * This changes value in place and returns the same instance. Strings go to JsonFieldResolver,
     * containers recurse, and any other type becomes null.
     */
    public static Object resolve(JSONObject js, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{js, value});
        } else if (value == null) {
            return null;
        } else {
            if (value instanceof String) {
                return JsonFieldResolver.resolveField(js, (String) value);
            }
            if (value instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) value;
                for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
                    // setValue replaces values without adding or removing keys, so an entry whose
                    // value resolves to null stays present with a null value.
                    entry.setValue(resolve(js, entry.getValue()));
                }
                return jSONObject;
            } else if (!(value instanceof JSONArray)) {
                return null;
            } else {
                JSONArray jSONArray = (JSONArray) value;
                // Results are collected first so the array is not changed while its iterator is
                // still walking it.
                List resolvedItems = new ArrayList<>();
                Iterator<Object> it = jSONArray.iterator();
                while (it.hasNext()) {
                    Object resolved = resolve(js, it.next());
                    // Example: ["x", 5] resolves 5 to null, which is left out, so the array ends
                    // with one element.
                    if (resolved != null) {
                        resolvedItems.add(resolved);
                    }
                }
                // Clearing and refilling keeps the caller's JSONArray instance, matching the
                // in-place update of the object branch.
                jSONArray.clear();
                jSONArray.addAll(resolvedItems);
                return jSONArray;
            }
        }
    }
}
