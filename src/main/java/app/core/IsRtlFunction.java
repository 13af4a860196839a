/*
 * Reports whether the current layout direction is right-to-left, reading it from the configuration
 * reached through v.c(); the arguments are ignored.
 */
package app.core;

import app.media.BaseFunction;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class IsRtlFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    private boolean isRtl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Below API 17 the && short-circuits, so getLayoutDirection is never called and the result
        // is false.
        int i = Build.VERSION.SDK_INT;
        // Layout direction 1 is right-to-left; it is only available from API 17.
        return i >= 17 && com.taobao.android.dinamicx.v.c().getResources().getConfiguration().getLayoutDirection() == 1;
    }

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        // The arguments are not checked, so any call, even one with null args, returns a Boolean.
        return ipChange != null ? ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext}) : Boolean.valueOf(isRtl());
    }
}
