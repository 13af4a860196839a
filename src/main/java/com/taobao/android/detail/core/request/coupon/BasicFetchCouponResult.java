/*
 * Holds the return code and message of a coupon fetch response; isSuccess treats only a retCode
 * equal to SUCCESS as success, unless a handler set in $ipChange answers instead.
 */
package com.taobao.android.detail.core.request.coupon;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BasicFetchCouponResult implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String retMsg;

    public String retCode;

    public boolean isSuccess() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isSuccess.()Z", new Object[]{this});
        }

        // Calling equals on the constant makes a null retCode count as failure instead of
        // throwing.
        return "SUCCESS".equals(retCode);
    }

}
