/*
 * Measures a single argument and returns the size as a decimal string: the character count of a
 * String, the element count of a JSONArray or the entry count of a JSONObject.
 */
package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class LengthFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (args == null || args.length != 1) {
                return null;
            }
            Object value = args[0];
            // String.length counts UTF-16 code units, so an emoji made of two surrogates counts as
            // 2.
            if (value instanceof String) {
                return String.valueOf(((String) value).length());
            }
            if (value instanceof JSONArray) {
                return String.valueOf(((JSONArray) value).size());
            }
            if (value instanceof JSONObject) {
                return String.valueOf(((JSONObject) value).size());
            }
            // Any other type, null or a number included, gives null rather than "0".
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, dXNodeDataBinder});
    }
}
