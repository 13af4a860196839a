/*
 * Reports whether its single string argument names the Android platform.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class IsAndroidFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
        }
        if (args == null || args.length != 1) {
            return null;
        }
        Object platform = args[0];
        if (platform instanceof String) {
            // The comparison ignores case, so "Android" and "ANDROID" both give true, and any
            // other string gives false.
            return Boolean.valueOf(((String) platform).equalsIgnoreCase("android"));
        }
        // A non-string argument, null included, gives null rather than false.
        return null;
    }
}
