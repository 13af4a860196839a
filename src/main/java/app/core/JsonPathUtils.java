/*
 * Writes a string value at a dot-separated path inside a fastjson object.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

public class JsonPathUtils {

    public static final String DOT = "\\.";

    public static final String BRACKET_PRE = "\\[";
    public static final String BRACKET_SUF = "\\]";

    public static void putJsonPath(JSONObject root, String path, String value) {
        try {
            // For "a.b.c", the loop walks from root to a and then to b, and puts c = value there.
            // A missing intermediate object stops the write, and the stack trace is printed.
            String[] keys = path.split(DOT);

            JSONObject tmpJson = root;
            String key = keys[keys.length-1];
            for (int i = 0; i < keys.length - 1; i++ ) {
                tmpJson = tmpJson.getJSONObject(keys[i]);
            }

            tmpJson.put(key, value);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
