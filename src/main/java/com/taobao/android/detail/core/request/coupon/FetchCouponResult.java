/*
 * Coupon fetch payload: BasicFetchCouponResult made Serializable, with nothing added.
 */
package com.taobao.android.detail.core.request.coupon;

import java.io.Serializable;

public class FetchCouponResult extends BasicFetchCouponResult implements Serializable{
}
