/*
 * Wraps a FetchShopCouponRequestResult as the data payload of a BaseOutDo.
 * FetchShopCouponRequestClient passes this class to startRequest and reads getData in its
 * onSuccess. Both accessors defer to the static $ipChange hook when one is set.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchShopCouponRequestResultOutDo_ extends BaseOutDo {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Stays null until setData is called; the client then hands that null to its listener as the
     * success result.
     */
    private FetchShopCouponRequestResult data;

    @Override
    public FetchShopCouponRequestResult getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FetchShopCouponRequestResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/coupon/FetchShopCouponRequestResult;", new Object[]{this});
        }
        return data;
    }

    public void setData(FetchShopCouponRequestResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/coupon/FetchShopCouponRequestResult;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Recognises no signature, so every call throws InstantReloadException naming the signature,
     * its hash and this class.
     */
    public static Object ipc$super(FetchShopCouponRequestResultOutDo_ outDo, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()),
                "com/taobao/android/detail/sdk/request/coupon/FetchShopCouponRequestResultOutDo_"));
    }
}
