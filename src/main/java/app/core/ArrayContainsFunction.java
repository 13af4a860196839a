package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Returns the searched value itself when a JSONArray contains it, not a Boolean.
 */
public class ArrayContainsFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (objArr == null || objArr.length != 2) {
                return null;
            }
            Object obj = objArr[0];
            Object obj2 = objArr[1];
            if (obj instanceof JSONArray) {
                // A null element that is found also returns null, the same as not found. A first
                // argument that is not a JSONArray gives null.
                return ((JSONArray) obj).contains(obj2) ? obj2 : null;
            }
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
    }
}
