/*
 * Neither static method has logic of its own: isVrPay yields false and handleMsg does nothing
 * unless the IpChange hook is set. When it is set, each method forwards its argument to that hook,
 * and isVrPay returns the hook's Boolean.
 */
package com.alipay.android.app.vr;

import com.alipay.android.msp.drivers.actions.UIAction;
import com.android.alibaba.ip.runtime.IpChange;

public class VrPayMsgHandler {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static boolean isVrPay(int orderType) {
        IpChange ipChange = $ipChange;
        return ipChange != null && ((Boolean) ipChange.ipc$dispatch("isVrPay.(I)Z", new Object[]{new Integer(orderType)})).booleanValue();
    }

    public static void handleMsg(UIAction aUIAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleMsg.(Lcom/alipay/android/msp/drivers/actions/UIAction;)V", new Object[]{aUIAction});
        }
    }
}
