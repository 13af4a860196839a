/*
 * Finds where a value sits in a JSON array and returns that position as a decimal string, or null
 * when the value is absent, the first argument is not a JSONArray or the count is not two.
 */
package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

public class IndexOfFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (args == null || args.length != 2) {
                return null;
            }
            Object array = args[0];
            if (array instanceof JSONArray) {
                // indexOf gives the first match by equals, so for [a, b, a] and a the result is
                // "0"; -1 is turned into null rather than "-1".
                int indexOf = ((JSONArray) array).indexOf(args[1]);
                return indexOf == -1 ? null : String.valueOf(indexOf);
            }
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
    }
}
