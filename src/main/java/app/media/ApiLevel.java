/*
 * Reports whether the device runs SDK level 21 or later, unless $ipChange holds an IpChange, which
 * then answers through ipc$dispatch instead.
 */
package app.media;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class ApiLevel {

    public static transient volatile IpChange $ipChange;

    public static boolean isLollipopOrLater() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Build.VERSION.SDK_INT >= 21 : ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
    }
}
