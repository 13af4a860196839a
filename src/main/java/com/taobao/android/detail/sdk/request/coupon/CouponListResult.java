package com.taobao.android.detail.sdk.request.coupon;

import java.io.Serializable;

/**
 * The shop coupon list's answer, as the SDK's `CouponListRequestClient` hands it to its listener. No caller reads its fields, so it holds none.
 */
public class CouponListResult implements Serializable {
}
