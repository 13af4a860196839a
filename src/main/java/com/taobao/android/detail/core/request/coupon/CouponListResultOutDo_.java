/*
 * Response wrapper for the coupon list call: CouponListRequestClient names this class in
 * sendRequest so the parsed body lands here, and its onSuccess reads the CouponListResult back
 * through getData. Each accessor yields to a handler in $ipChange when one is set.
 */
package com.taobao.android.detail.core.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 优惠券列表接口OutDo对象。
 */

public class CouponListResultOutDo_ extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setData runs, so getData can return null and onSuccess then passes null on
     * to the listener.
     */
    private CouponListResult data;

    @Override
    public CouponListResult getData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CouponListResult) change.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/coupon/CouponListResult;", new Object[]{this});
        }

        return data;
    }

    public void setData(CouponListResult data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/coupon/CouponListResult;)V", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    /**
     * No superclass call is routed here, so every name ends in an InstantReloadException.
     */
    public static Object ipc$super(CouponListResultOutDo_ outDo, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/core/request/coupon/CouponListResultOutDo_"));
    }

}
