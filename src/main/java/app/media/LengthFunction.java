/*
 * Returns the size of one String, JSONArray or JSONObject as a decimal String, and null for any
 * other argument type or count.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.q;

/**
 * length:String|JSONArray|JSONObject => String
 */
public class LengthFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null || args.length != 1) {
            return null;
        }

        Object arg = args[0];

        if (arg instanceof String) {
            // Counts UTF-16 chars, so "abc" gives "3".
            return String.valueOf(((String)arg).length());
        }
        if (arg instanceof JSONArray) {
            return String.valueOf(((JSONArray)arg).size());
        }
        if (arg instanceof JSONObject) {
            // For an object this is the number of keys.
            return String.valueOf(((JSONObject)arg).size());
        }

        return null;
    }
}
