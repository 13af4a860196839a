/*
 * Serializes a map into a flat org.json object string, turning every key and value into text by
 * string concatenation, so nested maps and other objects appear as their string form.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapJsonConverter  {
    public static transient volatile IpChange $ipChange;
    public static String toJson(Map map) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{map});
        }
        // Null or empty maps yield null rather than "{}".
        if (map == null || map.size() <= 0) {
            return null;
        }
        Iterator it = map.entrySet().iterator();
        JSONObject jSONObject = new JSONObject();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Concatenation with "" turns a null key or value into the text "null".
            String key = "" + entry.getKey();
            String value = "" + entry.getValue();
            try {
                // An entry whose put throws JSONException is dropped, and the remaining entries
                // still serialize.
                jSONObject.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return jSONObject.toString();
    }
}
