package com.taobao.android.pissarro.util;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class SdkUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    /**
     * API level 21 is Lollipop, the same level ClipTransition targets.
     */
    public static boolean isLollipopOrLater() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : Build.VERSION.SDK_INT >= 21;
    }
}
