/*
 * Reads typed values from nested fastjson objects by a path of keys, giving back a caller-supplied
 * default, or null for the object and array getters, whenever a step is missing instead of
 * throwing. Each value getter sends all keys but the last to walkPath, which descends one nested
 * object per key, then reads the last key from the object it reached with the matching JSONObject
 * getter. getJsonObject walks the whole path instead. forEachIndexed hands each list element, with
 * its index, to a visitor. Every method first checks the shared static $ipChange and, when it is
 * set, forwards its arguments there instead of running its own body.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.KeyValueVisitor;

import java.util.List;

public final class JsonUtils3 {
    /**
     * Static and volatile, so a value set on any thread is seen by later calls; when non-null,
     * each method passes its arguments and a signature string to ipc$dispatch and returns that
     * result in place of its own.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Descends depth keys, path[0] to path[depth-1], each naming a nested object; for path
     * ("a","b","c") and depth 2 the result is json.a.b. A null path or zero depth returns json
     * unchanged, even when json is null, and any missing or unreadable step gives null.
     */
    private static JSONObject walkPath(JSONObject json, int depth, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;I[Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{json, new Integer(depth), path});
        }
        if (path == null) {
            return json;
        }
        if (depth == 0) {
            return json;
        }
        if (json == null) {
            return null;
        }
        // A depth larger than the key count would index past the array, so it counts as not found,
        // as does any non-zero depth with an empty path.
        if (path.length == 0 || path.length < depth) {
            return null;
        }
        for (int index = 0; index < depth; index++) {
            try {
                // A value that cannot be turned into an object makes this call throw; the catch
                // treats that the same as an absent key.
                json = json.getJSONObject(path[index]);
                if (json == null) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return json;
    }

    /**
     * The last key names the value and the keys before it are walked; getString("", json, "data",
     * "title") reads json.data.title, or "" when data or title is absent or null. A present
     * non-string value comes back as its text form.
     */
    public static String getString(String defaultValue, JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{defaultValue, json, path});
        } else if (path == null || path.length == 0) {
            return defaultValue;
        } else {
            // With a single key the depth is 0, so walkPath hands back json itself and the key is
            // read from it directly; a null json then falls through to the default.
            JSONObject walkPath = walkPath(json, path.length - 1, path);
            if (walkPath == null) {
                return defaultValue;
            }
            String string = walkPath.getString(path[path.length - 1]);
            if (string != null) {
                return string;
            }
            return defaultValue;
        }
    }

    /**
     * Unlike the string, float and boolean getters, the final read here sits in a try, so a value
     * fastjson cannot convert to a long yields the default instead of an exception.
     */
    public static long getLong(long defaultValue, JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(JLcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)J", new Object[]{new Long(defaultValue), json, path})).longValue();
        } else if (path == null || path.length == 0) {
            return defaultValue;
        } else {
            JSONObject walkPath = walkPath(json, path.length - 1, path);
            if (walkPath == null) {
                return defaultValue;
            }
            Long l;
            try {
                l = walkPath.getLong(path[path.length - 1]);
            } catch (Exception e) {
                l = null;
            }
            if (l != null) {
                defaultValue = l.longValue();
            }
            return defaultValue;
        }
    }

    /**
     * Walks every key, so an empty path returns json itself; there is no default and null means
     * some step was not found.
     */
    public static JSONObject getJsonObject(JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{json, path});
        } else if (path == null) {
            return json;
        } else {
            return walkPath(json, path.length, path);
        }
    }

    /**
     * A null or empty path returns null, since a depth of -1 with no keys is rejected by walkPath.
     */
    public static JSONArray getJsonArray(JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONArray) ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{json, path});
        } else if (path == null) {
            return null;
        } else {
            JSONObject walkPath = walkPath(json, path.length - 1, path);
            if (walkPath == null) {
                return null;
            }
            return walkPath.getJSONArray(path[path.length - 1]);
        }
    }

    /**
     * Visits elements in list order with indices from 0; a null list or visitor does nothing.
     */
    public static <T> void forEachIndexed(List<T> list, KeyValueVisitor<Integer, T> keyValueVisitor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/android/publisher/modules/camera/marvel/a;)V", new Object[]{list, keyValueVisitor});
        } else if (list != null && keyValueVisitor != null) {
            for (int i = 0; i < list.size(); i++) {
                keyValueVisitor.visit(Integer.valueOf(i), list.get(i));
            }
        }
    }

    /**
     * Same lookup as getString; the default is kept when the last key is absent or holds null.
     */
    public static float getFloat(float defaultValue, JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(FLcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)F", new Object[]{new Float(defaultValue), json, path})).floatValue();
        } else if (path == null || path.length == 0) {
            return defaultValue;
        } else {
            JSONObject walkPath = walkPath(json, path.length - 1, path);
            if (walkPath == null) {
                return defaultValue;
            }
            Float value = walkPath.getFloat(path[path.length - 1]);
            if (value != null) {
                defaultValue = value.floatValue();
            }
            return defaultValue;
        }
    }

    /**
     * Same lookup as getString; the default is kept when the last key is absent or holds null.
     */
    public static boolean getBoolean(boolean defaultValue, JSONObject json, String... path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;)Z", new Object[]{new Boolean(defaultValue), json, path})).booleanValue();
        } else if (path == null || path.length == 0) {
            return defaultValue;
        } else {
            JSONObject walkPath = walkPath(json, path.length - 1, path);
            if (walkPath == null) {
                return defaultValue;
            }
            Boolean bool = walkPath.getBoolean(path[path.length - 1]);
            if (bool != null) {
                defaultValue = bool.booleanValue();
            }
            return defaultValue;
        }
    }
}
