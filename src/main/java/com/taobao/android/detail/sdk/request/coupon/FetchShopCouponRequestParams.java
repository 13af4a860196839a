/*
 * Carries the seller id, activity id and apply channel for a shop-coupon fetch as public fields on
 * a DetailVRequestParams subclass that is also Serializable.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class FetchShopCouponRequestParams extends DetailVRequestParams implements Serializable {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String sellerId;
    public String activityId;
    public String applyChannel;

    /**
     * Stores the three values exactly as given; null or empty strings are not checked here.
     */
    public FetchShopCouponRequestParams(String sellerId, String activityId, String applyChannel) {
        this.sellerId = sellerId;
        this.activityId = activityId;
        this.applyChannel = applyChannel;
    }

    /**
     * Accepts no signature at all: every call throws InstantReloadException carrying the
     * signature, its hash and this class name.
     */
    public static Object ipc$super(FetchShopCouponRequestParams params, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()),
                "com/taobao/android/detail/sdk/request/coupon/FetchShopCouponRequestParams"));
    }
}
