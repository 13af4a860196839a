/*
 * Reads a value out of a JSON container, by key from a JSONObject or by string index from a
 * JSONArray; any other container, a wrong argument count or an index out of range gives null.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

public class GetFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
        } else if (args == null || args.length != 2) {
            return null;
        } else {
            Object container = args[0];
            if (container instanceof JSONObject) {
                // The key is passed as any Object and looked up as a map key, so a missing key
                // gives null.
                return ((JSONObject) container).get(args[1]);
            }
            if (container instanceof JSONArray) {
                Object index = args[1];
                // Array indexes must be given as strings such as "2"; the Integer 2 yields null.
                if (!(index instanceof String)) {
                    return null;
                }
                JSONArray jSONArray = (JSONArray) container;
                // The parsed index is then checked against the bounds: for a three-element array,
                // "2" returns the third element, while "3" or "-1" gives null.
                int position = ValueUtils.parseIntOrZero((String) index);
                if (position < 0 || position >= jSONArray.size()) {
                    return null;
                }
                return jSONArray.get(position);
            }
            return null;
        }
    }
}
