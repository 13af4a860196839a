package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Returns the size of a string, JSON array or JSON object as a decimal string.
 */
public class LengthFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (objArr == null || objArr.length != 1) {
                return null;
            }
            Object obj = objArr[0];
            if (obj instanceof String) {
                // Counts UTF-16 chars, so "abc" gives "3".
                return String.valueOf(((String) obj).length());
            }
            if (obj instanceof JSONArray) {
                return String.valueOf(((JSONArray) obj).size());
            }
            if (obj instanceof JSONObject) {
                return String.valueOf(((JSONObject) obj).size());
            }
            // Numbers, null and any other type give null rather than "0".
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
    }
}
