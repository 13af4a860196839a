package com.taobao.android.detail.core.request.coupon;

import java.io.Serializable;

/**
 * The coupon fetch's answer data, as `FetchCouponInfoResult` holds it. No caller reads its fields, so it holds none.
 */
public class FetchCouponInfoModel implements Serializable {
}
