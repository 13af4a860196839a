/*
 * Walks a parsed JSON tree and swaps each string leaf for what JsonFieldResolver.resolveField
 * returns for it against the top-level object, recursing through nested objects and arrays. Leaves
 * that are neither strings nor containers, such as numbers or booleans, come back null.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Map;

public class JsonValueResolver {
    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;

    // Recursively replaces string values with their resolution against top;
    // objects and arrays are updated in place, null results are dropped from arrays.
    public static Object resolveValues(JSONObject top, Object object) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            Object result = ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{top, object});
            return result;
        }
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return JsonFieldResolver.resolveField(top, (String) object);
        }
        if (object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                Object value = entry.getValue();
                // Writing through the entry replaces the value without adding or removing keys, so
                // the entry set can still be iterated; {"a":1} ends up as {"a":null}.
                entry.setValue(resolveValues(top, value));
            }
            return json;
        }
        if (object instanceof JSONArray) {
            JSONArray json2 = (JSONArray) object;
            // Results go into a separate list because dropping nulls while iterating json2 would
            // disturb that iteration; clearing and refilling keeps the same array instance, so
            // ["x", 3] keeps only the resolved "x".
            ArrayList<Object> list = new ArrayList<>();
            for (Object jsonObject : json2) {
                Object e = resolveValues(top, jsonObject);
                if (e != null) {
                    list.add(e);
                }
            }
            json2.clear();
            json2.addAll(list);
            return json2;
        }
        return null;
    }
}
