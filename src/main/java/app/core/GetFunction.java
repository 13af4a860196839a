package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

/**
 * Reads a member by key from a JSONObject or by index from a JSONArray, and gives null for any
 * other container.
 */
public class GetFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        } else if (objArr == null || objArr.length != 2) {
            return null;
        } else {
            Object obj = objArr[0];
            if (obj instanceof JSONObject) {
                // The key is passed to the object as given, of any type.
                return ((JSONObject) obj).get(objArr[1]);
            }
            if (obj instanceof JSONArray) {
                Object obj2 = objArr[1];
                // An array index must arrive as a string. A numeric index gives null.
                if (!(obj2 instanceof String)) {
                    return null;
                }
                JSONArray jSONArray = (JSONArray) obj;
                int parseIntOrZero = ValueUtils.parseIntOrZero((String) obj2);
                // The bounds check returns null for out-of-range indexes instead of throwing. For
                // example, "2" on a three-element array gives the last element.
                if (parseIntOrZero < 0 || parseIntOrZero >= jSONArray.size()) {
                    return null;
                }
                return jSONArray.get(parseIntOrZero);
            }
            return null;
        }
    }
}
