/*
 * Reports whether the TrackerRegistry singleton marks the given context as enabled. When a patch
 * handler is set, its Boolean answer is returned instead.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class MainThreadGate {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEnabled(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (Boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})
                : TrackerRegistry.getInstance().isEnabled(context);
    }

}
