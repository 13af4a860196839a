/*
 * Writes a string value into nested JSON along a dot-separated path, walking existing objects down
 * to the parent of the last key.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class JsonPathUtils {

    public static final String DOT = "\\.";
    public static final String BRACKET_PRE = "\\[";
    public static final String BRACKET_SUF = "\\]";

    public static void putByPath(JSONObject json, String path, String value) {
        try {
            String[] pathAll = path.split(DOT);
            String key = pathAll[pathAll.length - 1];
            JSONObject finalJson = json;
            for (int i = 0; i < pathAll.length - 1; i++) {
                // Each intermediate key must already hold an object; for "a.b" with no "a", the
                // put fails, is printed, and nothing is written.
                finalJson = finalJson.getJSONObject(pathAll[i]);
            }
            finalJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
