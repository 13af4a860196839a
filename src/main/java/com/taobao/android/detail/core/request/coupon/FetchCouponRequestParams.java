/*
 * Request parameters for the coupon fetch: the seller and activity ids, set once in the
 * constructor and kept as public serializable fields.
 */
package com.taobao.android.detail.core.request.coupon;

import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

public class FetchCouponRequestParams extends BaseRequestParams implements Serializable {
    public String sellerId;
    public String activityId;

    public FetchCouponRequestParams(String sellerId, String activityId) {
        this.sellerId = sellerId;
        this.activityId = activityId;
    }

}
