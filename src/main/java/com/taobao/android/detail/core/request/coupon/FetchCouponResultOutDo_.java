/*
 * Envelope the coupon fetch response is parsed into; FetchCouponRequestClient unwraps its data and
 * forwards it to the listener.
 */
package com.taobao.android.detail.core.request.coupon;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchCouponResultOutDo_ extends BaseOutDo {
    private FetchCouponResult data;

    @Override
    public FetchCouponResult getData() {
        return data;
    }

    public void setData(FetchCouponResult data) {
        this.data = data;
    }
}
