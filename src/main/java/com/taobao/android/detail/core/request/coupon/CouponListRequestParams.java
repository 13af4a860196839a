/*
 * Request parameters for the coupon list call, carrying only the seller whose coupons are asked
 * for; the class is Serializable, and ipc$super routes no superclass method, so it always throws.
 */
package com.taobao.android.detail.core.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

/**
 * 优惠券列表接口请求数据。
 */

public class CouponListRequestParams extends BaseRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String sellerId;

    /**
     * The seller id is stored as given, with no null or empty check.
     */
    public CouponListRequestParams(String sellerId) {
        this.sellerId = sellerId;
    }

    public static Object ipc$super(CouponListRequestParams params, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/core/request/coupon/CouponListRequestParams"));
    }
}
