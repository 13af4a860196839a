/*
 * Answers whether a feature is supported for a context by delegating to the ContextProvider
 * singleton, unless a replacement IpChange is installed.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class FeatureSwitch {
    public static transient volatile IpChange $ipChange;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isSupported(Context context) {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call, and its Boolean result is returned instead of
        // the delegate's.
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        return ContextProvider.getInstance().isSupported(context);
    }
}
