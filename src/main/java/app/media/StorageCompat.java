/*
 * Reports whether scoped storage rules apply. It is true only when the application object exists
 * and both its targetSdkVersion and the device's SDK_INT are at least 29. A set $ipChange handler
 * answers instead.
 */
package app.media;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

public class StorageCompat {

    public static transient volatile IpChange $ipChange;

    public static boolean isScopedStorage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return Globals.getApplication() != null && Globals.getApplication().getApplicationInfo().targetSdkVersion >= 29 && Build.VERSION.SDK_INT >= 29;
        } else {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
    }
}
