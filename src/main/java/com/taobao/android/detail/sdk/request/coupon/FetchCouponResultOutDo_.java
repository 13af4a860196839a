/*
 * Holds a FetchCouponResult as the data payload of a BaseOutDo response object. Both accessors
 * first check the static $ipChange hook and, when it is set, hand the call to it instead of
 * touching the field.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchCouponResultOutDo_ extends BaseOutDo {
    /**
     * When this static hook holds an IpChange, each method below forwards to ipc$dispatch with a
     * method descriptor string and an argument array that starts with the receiver; when it is
     * null, the instanceof test fails and the local code runs.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private FetchCouponResult data;

    @Override
    public FetchCouponResult getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FetchCouponResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/coupon/FetchCouponResult;", new Object[]{this});
        }
        return data;
    }

    public void setData(FetchCouponResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/coupon/FetchCouponResult;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * No signature is matched here: the first hashCode result is discarded, and every call ends in
     * an InstantReloadException naming the signature, its hash and this class.
     */
    public static Object ipc$super(FetchCouponResultOutDo_ outDo, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/coupon/FetchCouponResultOutDo_"));
    }
}
