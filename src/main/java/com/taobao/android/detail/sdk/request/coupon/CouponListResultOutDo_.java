/*
 * Response wrapper filled for the coupon list request; its CouponListResult reaches the listener
 * through getData.
 */
package com.taobao.android.detail.sdk.request.coupon;

import mtopsdk.mtop.domain.BaseOutDo;

public class CouponListResultOutDo_ extends BaseOutDo {

    private CouponListResult data;

    @Override
    public CouponListResult getData() {
        return data;
    }

    public void setData(CouponListResult data) {
        this.data = data;
    }
}
