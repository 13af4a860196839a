/*
 * Response envelope holding a FetchCouponInfoModel payload, returned through a getData override
 * narrowed to that model type.
 */
package com.taobao.android.detail.core.request.coupon;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchCouponInfoResult extends BaseOutDo {

    private FetchCouponInfoModel data;

    @Override
    public FetchCouponInfoModel getData() {
        return data;
    }

    public void setData(FetchCouponInfoModel data) {
        this.data = data;
    }
}
