/*
 * Parameters for the shop coupon fetch: seller id, activity id and apply channel, all set by the
 * constructor and held in public fields for serialization.
 */
package com.taobao.android.detail.core.request.coupon;

import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

public class FetchShopCouponRequestParams extends BaseRequestParams implements Serializable {
    public String sellerId;
    public String activityId;
    public String applyChannel;

    public FetchShopCouponRequestParams(String sellerId, String activityId, String applyChannel) {
        this.sellerId = sellerId;
        this.activityId = activityId;
        this.applyChannel = applyChannel;
    }
}
