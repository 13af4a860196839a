/*
 * isVrSvcWorking returns false unless the static IpChange hook is installed, in which case it
 * returns the hook's Boolean answer.
 */
package com.alipay.android.app.vr;

import com.android.alibaba.ip.runtime.IpChange;

public class VrPayInterfaceImpl {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static boolean isVrSvcWorking() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ((Boolean) ipChange.ipc$dispatch("isVrSvcWorking.()Z", new Object[0])).booleanValue();
    }
}
