/*
 * Shop coupon payload: BasicFetchCouponResult made Serializable, with nothing added.
 */
package com.taobao.android.detail.core.request.coupon;

import java.io.Serializable;

public class FetchShopCouponRequestResult extends BasicFetchCouponResult implements Serializable {
}
