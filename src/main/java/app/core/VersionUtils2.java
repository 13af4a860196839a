/*
 * Reports whether the device runs API 21 (Lollipop) or later.
 */
package app.core;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class VersionUtils2 {
    public static transient volatile IpChange $ipChange;

    public static boolean isLollipopOrLater() {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? ((Boolean) ipChange2.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : Build.VERSION.SDK_INT >= 21;
    }
}
