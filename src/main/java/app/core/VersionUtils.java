/*
 * Reports whether the device runs Android 5.0 (API 21) or newer. The check goes to a handler
 * instead when one is stored in $ipChange.
 */
package app.core;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class VersionUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isLollipopOrLater() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
