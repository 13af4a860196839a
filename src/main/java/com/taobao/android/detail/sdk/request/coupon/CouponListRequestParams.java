/*
 * Request parameters for the coupon list query: the seller id, added to the common
 * DetailVRequestParams fields.
 */
package com.taobao.android.detail.sdk.request.coupon;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class CouponListRequestParams extends DetailVRequestParams implements Serializable {
    public String sellerId;

    public CouponListRequestParams(String sellerId) {
        this.sellerId = sellerId;
    }

}
