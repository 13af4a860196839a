/*
 * Envelope the shop coupon response is parsed into; FetchShopCouponRequestClient takes its data
 * and forwards it to the listener.
 */
package com.taobao.android.detail.core.request.coupon;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchShopCouponRequestResultOutDo_ extends BaseOutDo {
    private FetchShopCouponRequestResult data;

    @Override
    public FetchShopCouponRequestResult getData() {
        return data;
    }

    public void setData(FetchShopCouponRequestResult data) {
        this.data = data;
    }
}
