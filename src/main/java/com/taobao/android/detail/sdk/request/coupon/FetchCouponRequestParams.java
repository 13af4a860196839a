/*
 * Parameters for the coupon fetch request: the seller id and the activity id, added to the common
 * DetailVRequestParams fields.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class FetchCouponRequestParams extends DetailVRequestParams implements Serializable {
    public String sellerId;
    public String activityId;

    public FetchCouponRequestParams(String sellerId, String activityId) {
        this.sellerId = sellerId;
        this.activityId = activityId;
    }

}
