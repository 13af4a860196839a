/*
 * Checks whether a JSON array holds a given element, returning that element when it does and null
 * otherwise; when $ipChange is set, the call is handed to it before any of this runs.
 */
package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

public class ArrayContainsFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Exactly two arguments are required, the array first and the element second; any
            // other count yields null.
            if (args == null || args.length != 2) {
                return null;
            }
            Object array = args[0];
            Object element = args[1];
            if (array instanceof JSONArray) {
                // The element itself is returned, not a Boolean, so a null element that is found
                // still comes back as null.
                return ((JSONArray) array).contains(element) ? element : null;
            }
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
    }
}
