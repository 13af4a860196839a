/*
 * Shop-coupon fetch result inheriting retCode, retMsg and the SUCCESS-based isSuccess check.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.android.alibaba.ip.runtime.IpChange;

public class FetchShopCouponRequestResult extends BasicFetchCouponResult {

    public static transient volatile IpChange $ipChange;
}
